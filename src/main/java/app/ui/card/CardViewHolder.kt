/*
 * Looks up a card's image, texts, action button, divider and footer once from rootView by IdRes
 * ids. Each get-prefixed property returns the matching field.
 */
package app.ui.card

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import resources.IdRes

class CardViewHolder(rootView: ViewGroup) {
  /**
   * findViewById returns null when rootView lacks the id, so a field can hold null for a layout
   * without that view.
   */
  val image = rootView.findViewById<ImageView>(IdRes.image)
  val title = rootView.findViewById<TextView>(IdRes.title)
  val subtitle = rootView.findViewById<TextView>(IdRes.subtitle)
  val price = rootView.findViewById<TextView>(IdRes.price)
  val badge = rootView.findViewById<TextView>(IdRes.badge)
  val actionButton = rootView.findViewById<ActionButton>(IdRes.actionButton)
  val divider = rootView.findViewById<View>(IdRes.divider)
  val footer = rootView.findViewById<View>(IdRes.footer)

  val getActionButton get() = actionButton
  val getTitle get() = title
  val getImage get() = image
  val getDivider get() = divider
  val getBadge get() = badge
  val getSubtitle get() = subtitle
  val getFooter get() = footer
  val getPrice get() = price
}
