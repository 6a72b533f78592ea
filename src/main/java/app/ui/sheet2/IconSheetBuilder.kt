/*
 * Builds sheets without an icon; withIcon returns a new builder, so chain it before the button
 * setters.
 */
package app.ui.sheet2

class IconSheetBuilder(
    private val title: String,
    private val message: String,
) : SheetBuilder(title, message, null) {

    fun withIcon(icon: Int) = SheetBuilder(title, message, GlideIconLoader(icon))
}
