/*
 * Draws one product tile with a rounded image, name, formatted price and per-unit label. The first
 * tile has no plus icon and no margin. Every later tile shows the plus icon and shifts 10 dp left
 * so it overlaps the one before.
 */
package catalog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBuyTogetherBinding
import app.core.ext.formatCurrency
import app.extensions.hide
import app.util.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.Product
import java.util.Locale

class ProductViewHolder(
    private val binding: ItemBuyTogetherBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: Product,
        isFirst: Boolean
    ) {
        // images is nullable, so the safe call and firstOrNull together give null for both a
        // missing list and an empty one. Placeholder, error image, caching and the crop-then-round
        // transform match the detail row.
        Glide
            .with(binding.ivTop)
            .load(item.images?.firstOrNull())
            .dontAnimate()
            .error(R.drawable.bg_placeholder)
            .placeholder(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(8, binding.root.context))
                    )
            )
            .into(binding.ivTop)
        binding.tvDescription.text = item.productName
        binding.purchaseValue.setValue(item.price.formatCurrency())
        // measureUnit is uppercased in the device locale before it fills the per-unit template. A
        // null unit skips uppercase and passes null.
        binding.purchaseValue.setDetails(
            binding.purchaseValue.context.getString(
                R.string.per_measure_unit,
                item.measureUnit?.uppercase(Locale.getDefault())
            )
        )
        // Fresh layout params are set on every bind so a recycled view never keeps the margin
        // chosen for its previous position.
        if (isFirst) {
            binding.ivPlus.hide()
            binding.root.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        setMargins(0, 0, 0, 0)
                    }
        } else {
            // Set explicitly because a holder reused from position 0 had its plus icon hidden.
            binding.ivPlus.visibility = View.VISIBLE
            binding.root.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        // With -10 dp on the left, a tile at position 1 pulls 10 dp over the first
                        // tile, and each later tile does the same to its neighbour.
                        setMargins(dpToPx(-10, binding.root.context), 0, 0, 0)
                    }
        }
    }


}
