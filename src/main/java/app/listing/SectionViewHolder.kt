/*
 * Binds a titled section. The title goes into tv_title, and the section's products go into a
 * nested horizontal ProductAdapter that receives this holder's product listener.
 */
package app.listing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseViewHolder
import app.core.ext.dpToPx
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.SectionItem

class SectionViewHolder(
    itemView: View,
    private val listener: ProductViewHolder.ProductListener
) : BaseViewHolder<SectionItem>(itemView) {
    override fun bind(item: SectionItem) {
        with(itemView) {
            findViewById<TextView>(R.id.tv_title)?.apply {
                text = item.title
            }
            // A new adapter is built on every bind, with 16 dp spacing converted to pixels; a
            // missing sectionView is skipped by ?.
            findViewById<RecyclerView>(R.id.sectionView)?.apply {
                adapter = ProductAdapter(
                    spacing = dpToPx(16, context),
                    items = item.items,
                    listener = listener
                )
                setHasFixedSize(true)
            }
            invalidate()
        }
    }
}
