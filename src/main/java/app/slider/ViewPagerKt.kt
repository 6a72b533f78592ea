/*
 * Wrap-around paging for ViewPager, without animation: past the last page goes to 0, and before 0
 * goes to the last. With no adapter, the last index is taken as 0.
 */
package app.slider

import androidx.viewpager.widget.ViewPager

fun ViewPager.nextPage() {
    setCurrentItem(
            if (currentItem == (adapter?.let { it.count - 1 } ?: 0)) 0
            else currentItem + 1,
            false
    )
}
fun ViewPager.previousPage() {
    setCurrentItem(
            if (currentItem == 0)
                adapter?.let { it.count - 1 } ?: 0
            else
                currentItem - 1,
            false
    )
}
