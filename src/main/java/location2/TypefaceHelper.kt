package location2

import android.content.Context
import android.graphics.Typeface

/** Bold and regular faces of the app's typeface for the recipe labels. */
object TypefaceHelper {
    fun boldTypeface(context: Context): Typeface = Typeface.create(fonts.Fonts.getTypeface(context), Typeface.BOLD)
    fun regularTypeface(context: Context): Typeface = fonts.Fonts.getTypeface(context)
    fun bold(context: Context) = boldTypeface(context)
    fun regular(context: Context) = regularTypeface(context)
}
