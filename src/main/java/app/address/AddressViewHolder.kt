/*
 * Fills a row's two text views from one Address on each bind.
 */
package app.address

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import com.ellaria.easypay.features.address.model.Address

class AddressViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Street A, number 5, complement B, city C and state D show as A, 5 and B - C/D.
     */
    fun bind(item: Address) {
        itemView.findViewById<AppCompatTextView>(ViewIds.addressStreet)
            .text = "${item.street}, ${item.number}"
        itemView.findViewById<AppCompatTextView>(ViewIds.addressDetails)
            .text = "${item.complement} - ${item.city}/${item.state}"
    }
}
