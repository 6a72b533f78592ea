/*
 * Looks up the scanner's message text and camera preview views from an inflated root view.
 */
package app.scanner

import android.view.View
import android.widget.TextView
import androidx.camera.view.PreviewView
import app.res.IdRes

class ScannerViewHolder(rootView: View) {
    val messageView = rootView.findViewById<TextView>(IdRes.tv_scanner_message)
    val previewView = rootView.findViewById<PreviewView>(IdRes.pv_scanner_preview)
}
