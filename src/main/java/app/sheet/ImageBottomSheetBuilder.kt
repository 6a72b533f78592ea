/*
 * Adds an image step: withImage returns a fresh builder with a Glide loader, so call it before
 * adding buttons.
 */
package app.sheet

class ImageBottomSheetBuilder(private val showDivider: Boolean?, private val title: String, private val message: String) :
    ActionBottomSheetBuilder(showDivider, title, message, null) {
    fun withImage(imageResId: Int) = ActionBottomSheetBuilder(showDivider, title, message, GlideImageLoader(imageResId))
}
