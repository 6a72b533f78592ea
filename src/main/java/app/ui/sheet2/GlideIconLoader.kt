/*
 * Binds a drawable resource to an ImageView with Glide, keeping both the source and the
 * transformed image in Glide's disk cache.
 */
package app.ui.sheet2

import android.widget.ImageView
import app.dialog3.ImageBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GlideIconLoader(private val iconRes: Int) : ImageBinder {

    override fun bind(view: ImageView) {
        Glide.with(view).load(iconRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(view)
    }
}
