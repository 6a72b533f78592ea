/*
 * Extensions on GalbeRelKitFragment: setupRecycler hands one file-level kit list to a
 * KitContentAdapter, updateKits replaces that list in place and notifies the adapter, and
 * bindProduct fills a product card's title, price text and first image.
 */
package app.galberel

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.formatCurrency
import app.kit.KitContentAdapter
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.galberel.kit.ui.GalbeRelKitFragment
import com.ellaria.mercadocarne.core.models.responses.KitContentItem

/**
 * File-level, so every fragment instance shares this one list.
 */
private val kitCache = mutableListOf<KitContentItem>()

fun GalbeRelKitFragment.updateKits(kits: List<KitContentItem>, adapter: RecyclerView.Adapter<*>?) {
    val max = kitCache.lastIndex

    // The old size is announced before clearing and the new size after filling: 3 old and 5 new
    // items give (0,3) then (0,5).
    adapter?.notifyItemRangeRemoved(0, kitCache.size)
    kitCache.clear()
    kitCache.addAll(kits)
    adapter?.notifyItemRangeInserted(0, kits.size)
}

fun GalbeRelKitFragment.setupRecycler(recyclerView: RecyclerView) {
    recyclerView.adapter = KitContentAdapter(kitCache)
}

fun GalbeRelKitFragment.bindProduct(
    item: ProductItem,
    imageView: ImageView,
    titleView: TextView,
    descriptionView: TextView
) {

    titleView.text = item.name

    descriptionView.text = getString(
        R.string.value_for_meal,
        item.pricePerDay?.formatCurrency()
    ).format()

    Glide.with(imageView).load(item.images.firstOrNull()).into(imageView)
}
