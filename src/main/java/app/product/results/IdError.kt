/*
 * An error Outcome tied to an id, and it prints itself as Error.
 */
package app.product.results

data class IdError(
    val id: String,
    val message: String?
) : Outcome() {
    override fun toString() = "Error(id=$id, message=$message)"
}
