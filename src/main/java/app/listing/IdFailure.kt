/*
 * Failure result tied to one item id, with a required message.
 */
package app.listing

data class IdFailure(
    val id: String,
    val message: String
) : Result() {
    override fun toString() = "Failure(id=$id, message=$message)"
}
