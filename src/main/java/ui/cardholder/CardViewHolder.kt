/*
 * Finds the title, action and image views in a card layout once; because each lookup uses !!, a
 * missing id throws when the holder is built.
 */
package ui.cardholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mapper.R

class CardViewHolder(rootView: ViewGroup) {

    val titleView: TextView = rootView.findViewById(R.id.tv_title)!!
    val actionView: TextView = rootView.findViewById(R.id.tv_action)!!
    val imageView: ImageView = rootView.findViewById(R.id.iv_card)!!

}
