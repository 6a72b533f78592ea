package app.slider

import android.annotation.SuppressLint
import androidx.viewpager.widget.ViewPager

/**
 * While locked, the pager takes every touch, so the user cannot swipe to another page.
 */
@SuppressLint("ClickableViewAccessibility")
fun lockPager(pager: ViewPager) {
    pager.setOnTouchListener { _, _ -> true }
}

fun unlockPager(pager: ViewPager) {
    pager.setOnTouchListener(null)
}
