/*
 * Turns an activity's or fragment's saved state into the text the lifecycle trackers pass to a
 * BundleLogger.
 */
package app.bundlesize

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface BundleFormatter {
  fun formatActivityState(activity: Activity, bundle: Bundle): String
  fun formatFragmentState(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    bundle: Bundle
  ): String
}
