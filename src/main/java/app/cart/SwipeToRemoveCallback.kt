package app.cart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R

/**
 * A custom swipe-to-delete gesture callback for RecyclerView items.
 * Provides swipe-left-to-remove functionality with visual feedback.
 *
 * @property context The context for accessing resources and services
 * @property listener The listener for swipe gesture events
 */
class SwipeToRemoveCallback(
    private val context: Context,
    private val listener: SwipeListener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Icon to display in the swipe background
     */
    private val icon = ContextCompat.getDrawable(context, R.drawable.ic_remove)
    private val tint = Color.WHITE

    /**
     * Icon dimensions
     */
    private val iconWidth = icon?.intrinsicWidth ?: 0
    /**
     * If the drawable is missing, both sizes are 0, so the icon math below still runs and nothing
     * is drawn.
     */
    private val iconHeight = icon?.intrinsicHeight ?: 0

    /**
     * Background drawable drawn behind the swiped item
     */
    private val background = ColorDrawable()
    private val backgroundColor = ContextCompat.getColor(context, R.color.support_red)
    /**
     * Built on the first draw and then reused for every frame. textSize is in raw pixels and is
     * not scaled by density.
     */
    private val textPaint by lazy {
        Paint().apply {
            color = Color.WHITE
            textSize = 22f
            isAntiAlias = true
            isFakeBoldText = true
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Indicates that this callback does not handle move gestures
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * Handles the swipe action completion
     *
     * @param viewHolder The ViewHolder that was swiped
     * @param direction The direction of the swipe
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // The row is not put back here; the listener has to update the adapter for the swiped
        // position.
        listener.onItemSwiped(position)
    }

    /**
     * Draws custom visuals during swipe gesture
     *
     * @param c Canvas to draw on
     * @param recyclerView RecyclerView containing the swiped view
     * @param viewHolder ViewHolder being swiped
     * @param dX Horizontal displacement
     * @param dY Vertical displacement
     * @param actionState Current action state
     * @param isCurrentlyActive Whether the swipe is in progress
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // Draw background
        background.color = backgroundColor
        // The background runs from the right edge back by dX. dX is negative on a left swipe, so
        // the red area grows as the item slides. At dX 0 it has zero width.
        background.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(c)

        // Calculate icon position
        val iconTop = itemView.top + (itemHeight - iconHeight) / 2 - 25
        // Example: item height 120 and icon height 48 give a margin of 36, so the icon sits 36px
        // from the right edge, and its top is centred then raised 25px, which is top + 11.
        val iconMargin = (itemHeight - iconHeight) / 2
        val iconLeft = itemView.right - iconMargin - iconWidth
        val iconRight = itemView.right - iconMargin
        val iconBottom = iconTop + iconHeight

        // Draw icon
        icon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        icon?.setTint(tint)
        icon?.draw(c)

        // Draw text

        val text = context.getString(R.string.cart_product_remove_swipe)
        // The text is centred on the icon's horizontal midpoint, 50px below the icon's bottom.
        c.drawText(
            text,
            (iconRight - iconWidth / 2).toFloat(),
            iconBottom + 50f,
            textPaint
        )

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Interface for handling swipe events
     */
    interface SwipeListener {
        /**
         * Called when an item is swiped
         *
         * @param position The position of the swiped item
         */
        fun onItemSwiped(position: Int)
    }
}
