package app.base2

import androidx.appcompat.widget.Toolbar
import app.ui.state.Callback
import app.ui.state.MessageView

/**
 * Host contract that BaseBindingFragment checks for in onCreate.
 */
interface BaseActivityContract : MessageView, Callback {

    fun setLoadingAnimationVisible(visible: Boolean,)

    fun setBottomBarVisible(visible: Boolean,)

    fun setToolbarTitle(title: Int)

    fun onBackPressed()

    fun setNavigationIcon(iconRes: Int)

    fun setupToolbar(toolbar: Toolbar, visible: Boolean,)

    /** The main screen shows the cart count on its cart tab; other hosts have no badge. */
    fun updateCartBadge(quantity: Int) = Unit

    fun hideBottomBar() = Unit

}
