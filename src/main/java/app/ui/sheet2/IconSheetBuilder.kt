package app.ui.sheet2

class IconSheetBuilder(
    private val title3: String,
    private val message2: String,
) : SheetBuilder(title3, message2, null) {

    /**
     * Returns a fresh builder, so buttons already added here are dropped.
     */
    fun withIcon(icon: Int) = SheetBuilder(title3, message2, GlideIconLoader(icon))
}
