/*
 * Binds a section header of the preferences list by copying the section's title and description
 * into the row's two text views, which are found again on every bind.
 */
package app.preferences.ui

import android.view.View
import android.widget.TextView
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.preferences.models.PreferenceSection

class PreferenceSectionViewHolder(
    itemView: View
) : BaseViewHolder<PreferenceSection>(itemView) {
    override fun bind(item: PreferenceSection) {
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_description).text = item.description
    }
}
