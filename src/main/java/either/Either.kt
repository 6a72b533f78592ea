package either

/**
 * Either is a type that captures two possible types of a value.
 * An Either value can either be a [Left] value a or a [Right] value b.
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val a: L): Either<L, Nothing>()
    data class Right<out R>(val b: R): Either<Nothing, R>()

    /**
     * The result is typed Any, so callers must cast it back to the branch's type.
     */
    fun fold(
        fnL: (L) -> Any,
        fnR: (R) -> Any
    ): Any = when (this) {
        is Left -> fnL(a)
        is Right -> fnR(b)
    }
}
