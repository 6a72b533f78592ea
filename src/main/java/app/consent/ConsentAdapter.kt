/*
 * Lists ConsentItem entries, each with a checkbox, and gives every holder the same callback so
 * that toggles come back as updated ConsentItem copies. Binding fills the row, then wires the
 * title and checkbox clicks.
 */
package app.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.res.ConsentLayoutIds
import app.consent.res.ConsentViewIds
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem

class ConsentAdapter(
    private val consents: List<ConsentItem>,
    private val callback: (ConsentItem) -> Unit
) : RecyclerView.Adapter<ConsentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(ConsentLayoutIds.consentItem, parent, false)
        return ConsentViewHolder(view, callback)
    }

    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        holder.bind(consents[position])
        // A title tap must flip the checkbox itself. A checkbox tap has already toggled the box
        // before its listener runs, so that path only reports the state.
        holder.itemView.findViewById<TextView?>(ConsentViewIds.consentTitle)
            ?.setOnClickListener { holder.toggleAndNotify(consents[position]) }
        holder.itemView.findViewById<CheckBox?>(ConsentViewIds.consentCheckbox)
            ?.setOnClickListener { holder.notifyChanged(consents[position]) }
    }

    override fun getItemCount(): Int = consents.size
}
