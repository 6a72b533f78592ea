/*
 * Shows a replaceable list of Occasions: assigning occasions refreshes the whole list, and each
 * row is inflated into an OccasionViewHolder that reports taps through the callback.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIds
import com.ellaria.easypay.features.search.model.Occasions

class OccasionAdapter(
    private val callback: (Occasions) -> Unit
) : RecyclerView.Adapter<OccasionViewHolder>() {

    /**
     * Starts empty, so nothing is drawn until a list is assigned; every assignment, even of an
     * equal list, redraws all rows.
     */
    var occasions: List<Occasions> =
        emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OccasionViewHolder {

        return OccasionViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    LayoutIds.occasionItem,
                    parent,
                    false
                ),
            callback
        )
    }

    override fun onBindViewHolder(
        holder: OccasionViewHolder,
        position: Int
    ) {
        holder.bind(occasions[position])
    }

    override fun getItemCount() =
        occasions.size

}
