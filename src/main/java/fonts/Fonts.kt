package fonts

import android.content.Context
import android.graphics.Typeface

/** The app's text typeface; the platform's own, as the app ships no font files. */
object Fonts {
    @JvmStatic
    fun getTypeface(context: Context): Typeface = Typeface.DEFAULT
}
