/*
 * Binds one ConsentItem to a row and reports changes as new ConsentItem values through the
 * callback it was built with. bind sets the text, checked state and enabled flags, while
 * toggleAndNotify and notifyChanged, called from the adapter's click listeners, differ only in
 * whether they flip the checkbox first.
 */
package app.consent

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.res.ConsentViewIds
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem
import ui.CustomTabLauncher

class ConsentViewHolder(
    val view: View,
    val callback: (ConsentItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(item: ConsentItem) {
        val title = itemView.findViewById<TextView?>(ConsentViewIds.consentTitle)
        title?.apply {
            text = item.title
            // Disabling the title and checkbox for non-editable items also stops taps on them from
            // reaching the adapter's click listeners.
            isEnabled = item.editable
        }

        val checkbox = itemView.findViewById<CheckBox?>(ConsentViewIds.consentCheckbox)
        checkbox?.apply {
            isChecked = item.value
            isEnabled = item.editable
        }

        // O link/ícone só é exibido para o item de política de privacidade
        val privacyPolicyText = itemView.findViewById<TextView?>(ConsentViewIds.privacyPolicyLink)
        privacyPolicyText?.apply {
            visibility =
                if (item.key == "politica_privacidade") View.VISIBLE else View.GONE
            // The listener is set for every item, but GONE views cannot be tapped, so only the
            // matching row passes the view's context and the fixed address to CustomTabLauncher.
            setOnClickListener {
                view.context?.let { CustomTabLauncher.openUrl(it, "https://terms.example/") }
            }
        }

        val privacyPolicyIcon = itemView.findViewById<ImageView?>(ConsentViewIds.privacyPolicyIcon)
        privacyPolicyIcon?.apply {
            visibility = if (item.key == "politica_privacidade") View.VISIBLE else View.GONE
            setOnClickListener {
                view.context?.let { CustomTabLauncher.openUrl(it, "https://terms.example/") }
            }
        }
    }

    fun toggleAndNotify(item: ConsentItem) {
        val checkbox = itemView.findViewById<CheckBox>(ConsentViewIds.consentCheckbox)
        checkbox.isChecked = !checkbox.isChecked

        // If the box was checked, it becomes unchecked, and the callback gets a copy with value
        // false and the title, key and editable fields unchanged.
        val updatedItem = ConsentItem(
            title = item.title,
            key = item.key,
            value = checkbox.isChecked,
            editable = item.editable
        )
        callback(updatedItem)
    }

    fun notifyChanged(item: ConsentItem) {
        val checkbox = itemView.findViewById<CheckBox>(ConsentViewIds.consentCheckbox)
        val updatedItem = ConsentItem(
            title = item.title,
            key = item.key,
            value = checkbox.isChecked,
            editable = item.editable
        )
        callback(updatedItem)
    }

    companion object
}
