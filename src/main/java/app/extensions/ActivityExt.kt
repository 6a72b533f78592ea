package app.extensions

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Keeps the host activity in portrait, the only orientation the home's carousels are laid out for.
 */
fun Activity.lockParent() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
