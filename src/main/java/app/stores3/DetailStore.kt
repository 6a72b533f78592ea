package app.stores3

/**
 * Model that represents the [Store] data required for [StoreSearchState].
 */
data class DetailStore(
    val id: String?,
    val distance: Double,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double
)
