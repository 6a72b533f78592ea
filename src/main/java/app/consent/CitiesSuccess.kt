/*
 * Holds loaded cities and a nullable current city; toString labels it Success.
 */
package app.consent

import location.CityItem

data class CitiesSuccess(
    val cities: List<CityItem>,
    val currentCity: String?
) : ViewState() {
    override fun toString(): String = "Success(cities=$cities, currentCity=$currentCity)"
}
