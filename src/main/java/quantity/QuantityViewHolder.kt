/*
 * Draws one quantity row: the number as text, with a red rounded style when the flag is true and a
 * grey outlined style otherwise.
 */
package quantity

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.base2.BaseViewHolder
import app.binding.ProductQuantityBinding
import com.ellaria.mercadocarne.client.R

class QuantityViewHolder(
    private val binding: ProductQuantityBinding
) : BaseViewHolder<Pair<Int, Boolean>>(binding.root) {

    override fun bind(item: Pair<Int, Boolean>) {
        binding.itemQuantityText.apply {

            // The Int is converted to text first, because setText given an Int would treat it as a
            // string resource id.
            text = item.first.toString()
            // These are state lists for enabled and disabled. Both states get the same colour
            // below, so the text colour stays the same when the view is disabled.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )

            // Both the background and the text colour change with the flag, so every bind must set
            // both of them for recycled views to show correctly.
            if (item.second) {
                setBackgroundResource(R.drawable.bg_rounded_red_8)
                val colors = intArrayOf(
                    ContextCompat.getColor(binding.root.context, R.color.red_cart_quantity),
                    ContextCompat.getColor(binding.root.context, R.color.red_cart_quantity)
                )
                setTextColor(ColorStateList(states, colors))

            } else {
                setBackgroundResource(R.drawable.bg_rounded_outline_light_grey)
                val colors = intArrayOf(
                    ContextCompat.getColor(binding.root.context, R.color.main_dark_grey),
                    ContextCompat.getColor(binding.root.context, R.color.main_dark_grey)
                )
                setTextColor(ColorStateList(states, colors))
            }
        }
    }
}
