package app.ui.sheet2

import android.widget.ImageView
import app.dialog2.ImageLoader
import com.bumptech.glide.Glide
import k3.a_2

class GlideIconLoader(private val iconRes: Int) : ImageLoader {

    override fun loadImage(view: ImageView) {
        // Glide.with(view) ties the load to the view's lifecycle.
        Glide.with(view).load(iconRes).h(a_2.a).into(view)
    }
}
