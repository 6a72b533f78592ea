/*
 * Activity helpers that draw content under a transparent or white status bar, swap fragments in a
 * container, and pass search intents to the screen's search bar.
 */
package app.core.ext

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.views.searchbar.ui.SearchBar

fun Activity.makeStatusBarTransparent() {
    window.apply {
        decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // Adding these two distinct flags gives the same value as OR-ing them. The
            // light-status-bar flag exists only from API 23 and draws dark status-bar icons.
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        else
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor = Color.TRANSPARENT
    }
}
fun Activity.makeStatusBarWhite() {
    window.apply {
        decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        else
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor = Color.WHITE
    }
}
fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment, callback: (() -> Unit)? = null) {
    supportFragmentManager.beginTransaction().run {
        // Tags the fragment with its class's simple name.
        replace(containerId, fragment, fragment.javaClass.simpleName)
        // Registered before commit so the callback runs once the replacement has been applied.
        runOnCommit {  callback?.invoke() }
        commit()
    }
}

fun FragmentActivity.handleSearchIntent(intent: Intent) {
    // Does nothing when the current layout has no view with this id.
    findViewById<SearchBar>(R.id.searchBar)?.handleIntent(intent)
}
