/*
 * Binds one preference row, showing the item's title and setting its checkbox to the stored value.
 * The views are looked up again on every bind, and this holder attaches no listener to the
 * checkbox.
 */
package app.preferences.ui

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.preferences.models.PreferencesItem

class PreferenceItemViewHolder(
    itemView: View
) : BaseViewHolder<PreferencesItem>(itemView) {
    override fun bind(item: PreferencesItem) {
        itemView.findViewById<TextView>(R.id.tv_preference).text = item.title
        itemView.findViewById<CheckBox>(R.id.cb_preference).isChecked = item.value
    }
}
