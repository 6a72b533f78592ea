/*
 * Base activity that lets a screen toggle a loading overlay on the content root, set a toolbar as
 * its action bar, and treat the toolbar's Up button as a back press.
 */
package app.ui

import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ui.loading.LoadingAnimationView

abstract class BaseActivity: AppCompatActivity() {

    open fun setFullscreen(fullscreen: Boolean) {
        val root = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Does nothing when the content root is not present yet.
        if (root != null) {
            if (fullscreen) {
                LoadingAnimationView.show(root)
            } else {
                LoadingAnimationView.hide(root)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow arrives as android.R.id.home, and returning true stops other handlers from
        // also acting on it.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    open fun setupToolbar(toolbar: Toolbar, title: String, showBackButton: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        supportActionBar?.setTitle(title)
    }
}
