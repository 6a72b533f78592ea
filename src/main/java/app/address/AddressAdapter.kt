/*
 * Shows a fixed list of Address items in a RecyclerView, where AddressViewHolder fills each row's
 * text. Each bind routes taps on the row to AddressItemListener by list index, so the caller
 * decides what select, edit and long press do.
 */
package app.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.addresslist.AddressItemListener
import app.core.LayoutIds
import app.core.ViewIds
import com.ellaria.easypay.features.address.model.Address

class AddressAdapter(
    private val addresses: List<Address>,
    private val listener: AddressItemListener
) : RecyclerView.Adapter<AddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.addressItem, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        holder.bind(address)
        // Every lambda captures the position passed to this bind call, and the listener receives
        // that index rather than the Address itself.
        holder.itemView.findViewById<AppCompatTextView>(ViewIds.addressSelect)
            .setOnClickListener { listener.onItemClick(position) }
        holder.itemView.findViewById<AppCompatTextView>(ViewIds.addressStreet)
            .setOnClickListener { listener.onEditClick(position) }
        holder.itemView.findViewById<AppCompatTextView>(ViewIds.addressDetails)
            .setOnClickListener { listener.onEditClick(position) }
        // Street and details need their own long-click handlers because their click listeners make
        // them clickable, so a long press on them would not reach the row's handler; returning
        // true consumes the press.
        holder.itemView.findViewById<AppCompatTextView>(ViewIds.addressStreet)
            .setOnLongClickListener { listener.onItemLongClick(position); true }
        holder.itemView.findViewById<AppCompatTextView>(ViewIds.addressDetails)
            .setOnLongClickListener { listener.onItemLongClick(position); true }
        holder.itemView.setOnLongClickListener { listener.onItemLongClick(position); true }
    }

    override fun getItemCount(): Int = addresses.size
}
