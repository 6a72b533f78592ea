/*
 * Moves preferences between the response model, the stored entity and the screen item. The entity
 * adds the owner's user id and stores index as position, so a stored preference maps back with its
 * order, though without the user id.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.preferences.models.PreferencesItem
import com.ellaria.mercadocarne.core.models.responses.Preference
import preferences.PreferenceEntity

fun Preference.toPreferenceEntity(userId: String) = PreferenceEntity(
    id = id,
    userId = userId,
    position = index,
    name = name,
    image = image.orEmpty(),
    value = value
)


fun Preference.toPreferencesItem() = PreferencesItem(
    id = id,
    title = name,
    value = value
)

fun PreferenceEntity.toPreference() = Preference(
    id = this.id,
    name = name,
    image = image,
    index = position,
    value = value
)
