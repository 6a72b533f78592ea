/*
 * Fills a tag view with the item's name and styles it by selection state. A selected tag gets a
 * red background tint and red text. An unselected tag clears the tint, resets the rounded tag
 * background and uses grey text.
 */
package filter

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base2.BaseViewHolder
import databinding.FilterItemBinding
import com.ellaria.mercadocarne.client.R

class FilterViewHolder(private val binding: FilterItemBinding) :
    BaseViewHolder<FilterItem>(binding.root) {

    override fun bind(item: FilterItem) {
        binding.textView.apply {
            text = item.name
            applyTagStyle(this, item.isSelected)
        }
    }

    private fun applyTagStyle(view: TextView, selected: Boolean) {
        if (selected) {
            view.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    view.context,
                    R.color.feedback_error
                )
            )

            view.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.text_tag_red
                )
            )
        } else {
            // Clearing the tint keeps a recycled view that was shown as selected from staying red.
            view.backgroundTintList = null
            view.setBackgroundResource(R.drawable.bg_button_rounded_tag)
            view.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.main_medium_grey
                )
            )
        }
    }
}
