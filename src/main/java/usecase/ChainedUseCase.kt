package usecase

import result.Failure
import result.Result

/**
 * Runs first, then second with first's value; a failure of first is returned as it is.
 */
class ChainedUseCase<P, M, R>(
    private val first: UseCase<P, M>,
    private val second: UseCase<M, R>
) : UseCase<P, R>() {
    override fun execute(input: P?): Result<R> {
        val middle = first.execute(input)
        if (middle.isFailure) return Failure(middle.throwable ?: IllegalStateException())
        return second.execute(middle.value)
    }
}
