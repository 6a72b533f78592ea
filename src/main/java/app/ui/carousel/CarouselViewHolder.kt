/*
 * Looks up the carousel's root, title, see-all button and list views once. Each !! throws at
 * construction if a view is missing.
 */
package app.ui.carousel

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

class CarouselViewHolder(rootView: ViewGroup) {
    val root: ConstraintLayout = rootView.findViewById(IdRes.cl_root)!!
    val title: TextView = rootView.findViewById(IdRes.tv_title)!!
    val seeAllButton: ActionButton = rootView.findViewById(IdRes.ab_see_all)!!
    val carousel: RecyclerView = rootView.findViewById(IdRes.rv_carousel)!!
}
