/*
 * A vertical, centred LinearLayout built in code, with a horizontal progress bar filling the width
 * above one line of message. Callers set the progress as a percent and the message by string
 * resource, and can hide the whole view.
 */
package widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A progress bar with a message under it, for screens that report how far a load has gone.
 */
class LoadingView(context: Context) : LinearLayout(context) {

    /**
     * With max at 100, setProgress takes a percent. ProgressBar clamps values outside 0 to 100.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val message = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setProgress(percent: Int) {
        progressBar.progress = percent
    }

    /**
     * Resets only the bar; the message keeps its text.
     */
    fun reset() = setProgress(0)

    fun setMessage(@StringRes messageId: Int) {
        message.setText(messageId)
    }

    /**
     * GONE also frees the layout space. No method here shows the view again.
     */
    fun hide() {
        visibility = GONE
    }
}
