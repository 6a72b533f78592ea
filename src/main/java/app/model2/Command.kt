/*
 * Two-case sealed Command type; only Failure exposes its constructor value, as code.
 */
package app.model2

sealed class Command {
    class Default(index: Int): Command()
    class Failure(val code: Int): Command()
}
