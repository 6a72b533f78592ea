package loading

import android.content.Context
import android.widget.FrameLayout

/**
 * Holds the placeholder copy of a card's layout while the card loads.
 */
class LoadingFrameLayout(context: Context) : FrameLayout(context)
