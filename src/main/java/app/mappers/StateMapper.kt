/*
 * Copies a response State's id, abbreviation and name into a StateItem.
 */
package app.mappers

import location.StateItem
import com.ellaria.mercadocarne.core.models.responses.State

fun State.toStateModel(): StateItem {
    return StateItem(
        id = id,
        abbreviation = abbreviation,
        name = name
    )
}
