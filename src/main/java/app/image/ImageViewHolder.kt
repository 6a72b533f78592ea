/*
 * Holds the image view found in a root view once attachTo runs; until then imageView stays null.
 */
package app.image

import android.view.ViewGroup
import android.widget.ImageView
import provider.ViewProvider
import resources.IdRes

class ImageViewHolder : ViewProvider {
    var imageView: ImageView? = null
        private set

    override fun attachTo(rootView: ViewGroup) {
        this.imageView = rootView.findViewById(IdRes.image)
    }
}
