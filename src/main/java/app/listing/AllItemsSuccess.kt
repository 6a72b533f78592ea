/*
 * Success result holding a total item count, printed as All(...).
 */
package app.listing

data class AllItemsSuccess(
    val totalItems: Int
) : Result() {
    override fun toString() = "All(totalItems=$totalItems)"
}
