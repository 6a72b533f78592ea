/*
 * Converts remote settings and support data into setup entities and back. Cashback and toggles are
 * copied field by field. Support keeps its nested opening hours, channels and contact as Gson JSON
 * strings in SupportEntity, and toSupport parses them back, so both directions need Gson instances
 * set up alike for the JSON keys to match.
 */
package app.mapper

import app.setup.CashbackEntity
import app.setup.SettingsEntity
import app.setup.SupportEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellaria.mercadocarne.core.models.responses.Channels
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import com.ellaria.mercadocarne.core.models.responses.Support
import com.ellaria.mercadocarne.core.models.responses.SupportContact
import com.ellaria.mercadocarne.core.models.responses.SupportOpeningHours

internal fun RemoteSettings.Cashback.toCashbackItem(): CashbackEntity =
    CashbackEntity(
        imageUrl = imageUrl,
        promotionName = promotionName,
        appPage = appPage,
        title = title,
        caption = caption,
        backgroundColor = backgroundColor
    )

/**
 * Keeps list order, and an empty list gives an empty list.
 */
internal fun List<RemoteSettings.Toggle>.toToggleItems(): List<SettingsEntity> =
    map { SettingsEntity(key = it.key, status = it.status) }

internal fun Support.toSupportItem(converter: Gson): SupportEntity {
    return SupportEntity(
        title = title,
        description = description,
        timeZone = timeZone,
        openingHours = converter.toJson(openingHours),
        channels = converter.toJson(channels),
        contact = converter.toJson(contact)
    )
}

internal fun SupportEntity.toSupport(converter: Gson): Support {
    // The TypeToken keeps the Map's value type at runtime; with a plain Map class, Gson could not
    // know to build SupportOpeningHours values.
    val openingHoursType = object : TypeToken<Map<String, SupportOpeningHours>>() {}.type
    val openingHours: Map<String, SupportOpeningHours> =
        converter.fromJson(openingHours.orEmpty(), openingHoursType)
    val channels: Channels = converter.fromJson(channels.orEmpty(), Channels::class.java)
    val contact: SupportContact = converter.fromJson(contact.orEmpty(), SupportContact::class.java)
    
    return Support(
        title = title.orEmpty(),
        description = description.orEmpty(),
        timeZone = timeZone.orEmpty(),
        openingHours = openingHours,
        channels = channels,
        contact = contact
    )
}
