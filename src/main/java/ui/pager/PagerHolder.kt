/*
 * Finds the pager inside rootView once and returns that same instance on each call.
 */
package ui.pager

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.res.IdRes

class PagerHolder(rootView: ViewGroup) {

    private val pager: ViewPager2

    init {
        // The !! makes construction throw if rootView has no view with this id.
        pager = rootView.findViewById(IdRes.pager)!!
    }

    fun getPager(): ViewPager2 {
        return pager
    }
}
