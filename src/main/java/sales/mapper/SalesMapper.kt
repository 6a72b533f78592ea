/*
 * Converts sales data between the response model, the stored entity and the screen item. Storage
 * keeps opening hours and contact as Gson JSON strings, which toSales parses back. The screen path
 * maps contact fields directly and keys opening hours by DayOfWeek.
 */
package sales.mapper

import android.util.Log
import app.data.sales.SalesEntity
import com.google.gson.Gson
import com.ellaria.mercadocarne.client.features.sales.models.SalesContactItem
import com.ellaria.mercadocarne.client.features.sales.models.SalesItem
import com.ellaria.mercadocarne.client.features.sales.models.SalesOpeningHoursItem
import com.ellaria.mercadocarne.core.models.responses.Sales
import com.ellaria.mercadocarne.core.models.responses.SalesContact
import com.ellaria.mercadocarne.core.models.responses.SupportOpeningHours
import com.google.gson.reflect.TypeToken
import java.time.DayOfWeek

fun Sales.toSalesEntity(converter: Gson) = SalesEntity(
    title = this.title,
    footer = this.footer,
    openingHours = converter.toJson(this.openingHours),
    contact = converter.toJson(this.contact),
    timeZone = this.timeZone
)

fun Sales.toSalesItem() = SalesItem(
    title = this.title,
    footer = this.footer,
    contact = this.contact.toContactItem(),
    openingHours = this.openingHours.toOpeningHoursItems()
)

/**
 * The anonymous TypeToken subclass keeps the Map's generic arguments, which a plain class literal
 * would lose.
 */
fun SalesEntity.toSales(converter: Gson) = object : TypeToken<Map<String, SupportOpeningHours>>() {}.type.let {
    Sales(
        this.title.orEmpty(),
        this.footer.orEmpty(),
        this.timeZone.orEmpty(),
        converter.fromJson(this.openingHours.orEmpty(), it),
        converter.fromJson(this.contact.orEmpty(), SalesContact::class.java)
    )
}

private fun SalesContact.toContactItem() = SalesContactItem(phone, whatsapp, isPhoneAvailable, isWhatsappAvailable)

private fun Map<String, SupportOpeningHours>.toOpeningHoursItems(): Map<DayOfWeek, SalesOpeningHoursItem> {
    return mutableMapOf<DayOfWeek, SalesOpeningHoursItem>().also {
        entries.forEach { (key, value) ->
            // Keys that are not day names are logged and skipped
            try {
                // Uppercasing lets "monday" and "Monday" both match MONDAY. If two keys uppercase
                // to the same day, the later entry overwrites the earlier one.
                it[DayOfWeek.valueOf(key.uppercase())] = SalesOpeningHoursItem(value.open, value.close)
            } catch (e: Exception) {
                Log.e("SupportItemMapper", e.stackTraceToString())
            }
        }
    }
}
