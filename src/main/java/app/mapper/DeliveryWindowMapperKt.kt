/*
 * Turns a delivery window into a window item, keeping its UTC start and end dates as they are.
 */
package app.mapper

import app.checkout.WindowItem
import com.ellaria.mercadocarne.core.models.responses.DeliveryWindow

fun DeliveryWindow.toDeliveryWindowModel() = WindowItem(
    startDate = startDateUtc,
    endDate = endDateUtc,
)
