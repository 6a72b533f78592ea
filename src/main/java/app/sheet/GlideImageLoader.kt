/*
 * Binds a drawable resource into an ImageView through Glide, caching both original and transformed
 * results on disk.
 */
package app.sheet

import android.widget.ImageView
import app.dialog3.ImageBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GlideImageLoader(private val imageResId: Int) : ImageBinder {
    override fun bind(view: ImageView) {
        Glide.with(view).load(imageResId).diskCacheStrategy(DiskCacheStrategy.ALL).into(view)
    }
}
