/*
 * Shows one row per delivery option in a RecyclerView. Each row gets the shared logistic groups
 * and its own position so the holder can price it. The click callback and the activity are passed
 * to every holder the adapter creates. Assigning deliveryItems redraws the whole list.
 */
package app.checkout.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIds
import com.ellaria.easypay.features.cart.model.DeliveryItem
import com.ellaria.easypay.features.cart.model.LogisticItem
import com.ellaria.easypay.features.cart.model.ShippingInfo
import com.ellaria.easypay.features.checkout.delivey.SelectDeliveryActivity

class DeliveryAdapter(
    private val activity: SelectDeliveryActivity,
    private val callback: (shippingInfo: ShippingInfo) -> Unit
) : RecyclerView.Adapter<DeliveryViewHolder>() {

    /**
     * Because only this setter triggers a redraw, set logisticItems first for rows to be priced
     * with the new groups.
     */
    var deliveryItems: List<DeliveryItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Updated without a refresh; the list is redrawn when the delivery items change.
    var logisticItems: List<LogisticItem> = listOf()

    override fun getItemCount() = deliveryItems.size

    override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
        val item = deliveryItems[position]
        // The position is passed on because the total price reads the option at this same index in
        // every logistic group.
        holder.bind(item, logisticItems, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeliveryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.deliveryItem, parent, false)
        return DeliveryViewHolder(view, callback, activity)
    }

}
