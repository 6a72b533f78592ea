/*
 * Copies a response City's id, name and stateId into a CityItem.
 */
package app.mappers

import location.CityItem
import com.ellaria.mercadocarne.core.models.responses.City

fun City.toCityModel(): CityItem {
    return CityItem(
        id = id,
        name = name,
        stateId = stateId
    )
}
