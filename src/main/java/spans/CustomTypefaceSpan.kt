/*
 * A span that sets one typeface on the paint both when text is measured and when it is drawn.
 */
package spans

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws the text it covers in the given typeface. */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    /**
     * Both hooks go through apply, so measured widths match the drawn glyphs.
     */
    override fun updateDrawState(paint: TextPaint) = apply(paint)
    override fun updateMeasureState(paint: TextPaint) = apply(paint)
    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}
