/*
 * An error Outcome that carries only a nullable message, printed as Error.
 */
package app.product.results

data class MessageError(
    val message: String?
) : Outcome() {
    override fun toString() = "Error(message=$message)"
}
