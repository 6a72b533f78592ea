/*
 * Contract for drawing an image into an ImageView supplied by the caller.
 */
package app.dialog3

import android.widget.ImageView

interface ImageBinder {
    fun bind(imageView: ImageView)
}
