/*
 * Pager adapter that shows one page per image URL. Each page is inflated from slider_item, added
 * to the container, and filled by Glide, which shows a placeholder and a tenth-size thumbnail
 * while loading. The inflated view itself is the page key, so isViewFromObject and destroyItem
 * expect its root to be a ConstraintLayout.
 */
package app.slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import resources.DrawableIds
import resources.IdRes
import resources.LayoutRes

class ImageSliderAdapter(private val images: List<String>) : PagerAdapter() {
    override fun getCount(): Int = images.size
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as ConstraintLayout
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(container.context).inflate(LayoutRes.slider_item, container, false)
        container.addView(view)
        // The position indexes images directly, so it must stay below getCount.
        view.loadImage(images[position])
        return view
    }

    private fun View.loadImage(url: String?) {
        Glide.with(this)
            .load(url)
            .thumbnail(0.1f)
            .placeholder(DrawableIds.placeholder)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(this.findViewById<ImageView>(IdRes.image)!!)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ConstraintLayout)
    }
}
