/*
 * Fills one delivery-option row with its name, an estimate and a price, and turns a tap into a
 * ShippingInfo for the callback. Options without delivery windows report at once. Options with
 * windows open a sheet and report only after the user picks a slot. Prices across several logistic
 * groups come from computeTotalPrice, which needs every group to have an option at the row's
 * position.
 */
package app.checkout.delivery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.StringIds
import app.core.ViewIds
import app.delivery.buildDeliveryWindowSheet as deliveryDialog
import app.util.DateFormatter
import app.extensions.PriceFormatter
import com.ellaria.easypay.features.cart.model.DeliveryItem
import com.ellaria.easypay.features.cart.model.DeliveryWindowItem
import com.ellaria.easypay.features.cart.model.LogisticItem
import com.ellaria.easypay.features.cart.model.ShippingInfo
import com.ellaria.easypay.features.checkout.delivey.SelectDeliveryActivity
import java.text.SimpleDateFormat
import java.util.Locale

class DeliveryViewHolder(
    view: View,
    val callback: (shippingInfo: ShippingInfo) -> Unit,
    private val activity: SelectDeliveryActivity
) : RecyclerView.ViewHolder(view) {

    fun bind(item: DeliveryItem, logisticItems: List<LogisticItem>, position: Int) {
        itemView.findViewById<TextView>(ViewIds.deliveryName).text = getDisplayName(item)
        itemView.findViewById<TextView>(ViewIds.deliveryEstimate).text = getShippingText(item)
        // Zero is checked on this option's own price only, before any summing across groups.
        if (item.price == 0L) {
            itemView.findViewById<TextView>(ViewIds.deliveryPrice).text =
                itemView.resources.getString(StringIds.free)
        } else {
            itemView.findViewById<TextView>(ViewIds.deliveryPrice).text = PriceFormatter.format(
                computeTotalPrice(item.price, logisticItems, position)
            )
        }
        // The listener is replaced on every bind, so a recycled view always captures the current
        // item and position.
        itemView.setOnClickListener {
            onItemClicked(item, this, position, logisticItems, it)
        }
    }

    private fun onItemClicked(item: DeliveryItem, holder: DeliveryViewHolder, position: Int, logisticItems: List<LogisticItem>, view: View) {
        // Null and empty window lists are treated alike: the ShippingInfo gets null for both
        // window times.
        if (item.availableDeliveryWindows.isNullOrEmpty()) {
            holder.callback(
                ShippingInfo(
                    item,
                    null,
                    null,
                    position,
                    computeTotalPrice(item.price, logisticItems, position)
                )
            )
        } else {
            // Items with delivery windows let the user pick a time slot first.
            deliveryDialog {
                deliveryWindows = item.availableDeliveryWindows
                // The callback runs from the sheet's selection handler, not from the tap itself.
                onTimeSelected = { times ->
                    holder.callback(
                        ShippingInfo(
                            item,
                            times.end,
                            times.start,
                            position,
                            computeTotalPrice(item.price, logisticItems, position)
                        )
                    )
                }
            }.show(activity.supportFragmentManager, getTitleText(item), getChannelDescription(item))
        }
    }

    private fun getDisplayName(item: DeliveryItem): String {
        // A pickup option falls back to item.name when the store's friendly name is null or empty.
        return if (item.deliveryChannel == "pickup-in-point" && !item.pickupStoreInfo.friendlyName.isNullOrEmpty()) {
            item.pickupStoreInfo.friendlyName
        } else {
            item.name
        }
    }

    // Number of different calendar days among the delivery windows.
    private fun countDistinctDays(deliveryWindowItems: List<DeliveryWindowItem>): Int {
        // The pattern expects an offset such as +0000 after the seconds; parse throws
        // ParseException when the start of the text does not match.
        val formatter = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssZ", Locale.ROOT)
        val distinctDays: MutableList<DeliveryWindowItem> = mutableListOf()
        val uniqueDays = hashSetOf<String?>()
        deliveryWindowItems.forEach {
            val startDate = formatter.parse(it.startDateUtc)
            val day = startDate?.let { date -> DateFormatter.format(date, "yyyy-MM-dd") }
            // add returns false for a day already seen, so only the first window of each day
            // counts. Two windows on one day and one on the next give 2. A null day also counts
            // once as its own key.
            if (uniqueDays.add(day)) {
                distinctDays.add(it)
            }
        }
        return distinctDays.size
    }

    private fun getShippingText(item: DeliveryItem): String {
        return if (item.availableDeliveryWindows.isNullOrEmpty()) {
            formatEstimate(item.shippingEstimate)
        } else {
            val template = itemView.resources.getString(StringIds.windowsDelivery)
            val daysCount = countDistinctDays(item.availableDeliveryWindows)
            // Uses the first window in list order, which is not necessarily the earliest. "T" is
            // swapped for a space before DateFormatter parses the text.
            val firstDateString = DateFormatter.format(
                DateFormatter.parse(item.availableDeliveryWindows.first().startDateUtc.replace(
                    "T",
                    " "
                )), "dd/MM"
            )
            // Both values are passed to the template as strings: the day count and the first start
            // date as dd/MM.
            String.format(template, daysCount.toString(), firstDateString)
        }
    }

    // Turns an estimate such as "3bd" or "12h" into a readable text, using its digits as the amount.
    private fun formatEstimate(estimate: String): String {
        // All non-digits are stripped, so "3bd" becomes 3. An estimate with no digits is shown as it
        // is. Any "h" in the text reads as hours.
        val size = "[^0-9]".toRegex().replace(estimate, "").toIntOrNull() ?: return estimate
        // The check looks at the whole original text, so "12h" becomes "Em até 12 horas".
        return if (estimate.contains("h")) {
            "Em até $size horas"
        } else {
            when (size) {
                // An estimate such as "0bd" yields the same-day text.
                0 -> "No mesmo dia"
                1 -> "Em até 1 dia"
                else -> "Em até $size dias"
            }
        }
    }

    private fun getTitleText(item: DeliveryItem): String {
        return if (item.deliveryChannel == "pickup-in-point") {
        itemView.context.getString(StringIds.pickupTitle)
    } else {
        itemView.context.getString(StringIds.deliveryTitle)
    }
    }

    private fun getChannelDescription(item: DeliveryItem): String {
        return if (item.deliveryChannel == "pickup-in-point") {
            itemView.context.getString(StringIds.pickupDescription)
        } else {
            itemView.context.getString(StringIds.deliveryDescription)
        }
    }

    // With several logistic groups, the price is the sum of the option at this position in each group.
    private fun computeTotalPrice(itemPrice: Long, logisticItems: List<LogisticItem>, position: Int): Long {
        // With a single group, the option's own price is used unchanged.
        if (logisticItems.size == 1) {
            return itemPrice
        }

        // With several groups, itemPrice is ignored. For example, two groups whose options at this
        // position cost 500 and 700 give 1200. An empty group list gives 0. A group with no option
        // at this position throws IndexOutOfBoundsException.
        return logisticItems.sumOf {
            it.deliveryList[position].price
        }
    }
}
