/*
 * Input for the store search use case: the query plus latitude and longitude split out of a pair.
 */
package app.stores

data class SearchStore(
    val query: String,
    val latitude: Double,
    val longitude: Double,
)
