package app.delivery.format

import app.checkout.ShippingItem2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun appendHeader(b: StringBuilder, item: ShippingItem2) {
    // An empty title falls back to the delivery name.
    if (item.delivery.friendlyName.isNotEmpty()) b.append(item.delivery.friendlyName) else b.append(item.delivery.name)
    if (item.startDate.isNotEmpty() || item.endDate.isNotEmpty() || item.delivery.shippingEstimate.isNotEmpty()) b.append("\n")
}

private fun appendWindow(b: StringBuilder, item: ShippingItem2) {
    if (item.startDate.isNotEmpty() && item.endDate.isNotEmpty()) {
        val loc = Locale("pt", "BR")
        // Expects a numeric zone offset such as "-0300". Any other shape makes parse throw
        // ParseException.
        val start = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", loc).parse(item.startDate)
        val end = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", loc).parse(item.endDate)
        val weekDay = SimpleDateFormat("EEE", loc)
        val monthDay = DateFormat.getDateInstance(DateFormat.SHORT, loc)
        // Hours print in the default zone, like the weekday and date.
        val time = SimpleDateFormat("HH'h'", loc)

        if (start != null) {
            b.append("${weekDay.format(start).capitalize()}, ${monthDay.format(start)}")
            end?.let { b.append(" entre ${time.format(start)} e ${time.format(it)}") }
            if (end == null) b.append(" às ${time.format(start)}")
        }
    } else {
        // Without a date window, the deadline text is counted in hours when it mentions "h", else in days
        val days = item.delivery.shippingEstimate
        // Keeps only digits, so "3 dias" gives 3 and "24h" gives 24. With no digits at all, the
        // text is shown as it is.
        val amount = days.replace(Regex("[^0-9]"), "").toIntOrNull() ?: run { b.append(days); return }
        b.append(
            when {
                // The hours check comes first, so "0h" reads "Em até 0 horas", not "No mesmo dia".
                days.contains("h") || days.contains("H") -> "Em até $amount horas"
                amount == 0 -> "No mesmo dia"
                amount == 1 -> "Em até 1 dia"
                else -> "Em até $amount dias"
            },
        )
    }
}

fun ShippingItem2.formatDelivery(): String = StringBuilder()
    .also { appendHeader(it, this) }
    .also { appendWindow(it, this) }
    .toString()
