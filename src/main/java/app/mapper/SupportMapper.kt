/*
 * Builds a SupportItem from a Support response, converting opening hours keyed by day name into a
 * DayOfWeek map and the contact into a SupportContactItem.
 */
package app.mapper

import android.util.Log
import com.ellaria.mercadocarne.client.features.support.model.SupportContactItem
import com.ellaria.mercadocarne.client.features.support.model.SupportItem
import com.ellaria.mercadocarne.client.features.support.model.SupportOpeningHoursItem
import com.ellaria.mercadocarne.core.models.responses.Support
import com.ellaria.mercadocarne.core.models.responses.SupportContact
import com.ellaria.mercadocarne.core.models.responses.SupportOpeningHours
import java.time.DayOfWeek

/**
 * Keys are upper-cased before DayOfWeek.valueOf, so monday and Monday both become MONDAY; a key
 * that names no English weekday throws, is logged and skipped, so the result can be smaller than
 * the input, and of two keys that match after upper-casing the later one wins.
 */
fun Map<String, SupportOpeningHours>.toOpeningHours(): Map<DayOfWeek, SupportOpeningHoursItem> {
    val hours: MutableMap<DayOfWeek, SupportOpeningHoursItem> = mutableMapOf()
    this.forEach {
        try {
            hours[DayOfWeek.valueOf(it.key.uppercase())] =
                SupportOpeningHoursItem(
                    open = it.value.open,
                    close = it.value.close
                )
        } catch (e: Exception) {
            Log.e("SupportItemMapper", e.stackTraceToString())
        }
    }
    return hours
}

fun SupportContact.toContactItem(): SupportContactItem = SupportContactItem(
    email = email,
    phone = phone,
    whatsapp = whatsapp,
    isEmailAvailable = isEmailAvailable,
    isPhoneAvailable = isPhoneAvailable,
    isWhatsappAvailable = isWhatsappAvailable,
    isChatAvailable = isChatAvailable,
)

fun Support.toSupportItem(): SupportItem = SupportItem(
    title = title,
    description = description,
    openingHours = openingHours.toOpeningHours(),
    channels = channels,
    contact = contact.toContactItem()
)
