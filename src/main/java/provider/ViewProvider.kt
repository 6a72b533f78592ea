/*
 * A contract for objects that can attach their views to a given ViewGroup.
 */
package provider

import android.view.ViewGroup

interface ViewProvider{
    fun attachTo(viewGroup: ViewGroup)
}
