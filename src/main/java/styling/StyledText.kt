package styling

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Text built piece by piece, each piece with its own spans. */
class StyledText(text: String, vararg spans: Any?) : SpannableStringBuilder() {
    init {
        append(text, *spans)
    }

    fun append(text: String, vararg spans: Any?): StyledText {
        val start = length
        super.append(text)
        spans.filterNotNull().forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }
}
