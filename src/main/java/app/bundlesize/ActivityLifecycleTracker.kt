/*
 * Logs what each activity writes in onSaveInstanceState and, optionally, what its fragments write.
 * A save is kept only while tracking is on, and it is logged when the activity next stops or is
 * destroyed. The formatter turns it into text for the logger, and any RuntimeException goes to
 * logError instead. When trackFragments is true, a fragment tracker is built at construction and
 * attached to each FragmentActivity as it is created.
 */
package app.bundlesize

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class ActivityLifecycleTracker(
  private val formatter: BundleFormatter,
  private val logger: BundleLogger,
  trackFragments: Boolean
) : Application.ActivityLifecycleCallbacks {
  /**
   * Null when trackFragments is false, which skips every fragment step below.
   */
  private val fragmentCallbacks: FragmentLifecycleTracker?
  // Saved states wait here until the activity is stopped or destroyed, then get logged.
  private val pendingBundles = HashMap<Activity, Bundle>()

  var isTracking = false
    private set

  init {
    fragmentCallbacks = if (trackFragments) FragmentLifecycleTracker(formatter, logger) else null
  }

  private fun logPendingBundle(activity: Activity) {
    // Removing the entry means each saved state is logged at most once, even though both stop and
    // destroy call this.
    pendingBundles.remove(activity)?.let { bundle ->
      try {
        logger.log(formatter.formatActivityState(activity, bundle))
      } catch (e: RuntimeException) {
        logger.logError(e)
      }
    }
  }

  fun startTracking() {
    isTracking = true
    fragmentCallbacks?.enable()
  }

  fun stopTracking() {
    isTracking = false
    // Saved states not yet logged are dropped rather than written out.
    pendingBundles.clear()
    fragmentCallbacks?.disable()
  }

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    if (activity is FragmentActivity) {
      fragmentCallbacks?.let {
        // Passing true also reports fragments held by child fragment managers.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(it, true)
      }
    }
  }

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {
    logPendingBundle(activity)
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    if (isTracking) {
      pendingBundles[activity] = outState
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    logPendingBundle(activity)
  }
}
