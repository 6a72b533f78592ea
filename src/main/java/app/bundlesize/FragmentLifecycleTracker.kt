/*
 * Does for fragments what ActivityLifecycleTracker does for activities. A saved fragment state is
 * held until that fragment stops or is destroyed, then formatted and logged. A RuntimeException
 * from that step goes to logError instead. ActivityLifecycleTracker turns recording on and off
 * through enable and disable.
 */
package app.bundlesize

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentLifecycleTracker(
  private val formatter: BundleFormatter,
  private val logger: BundleLogger
) : FragmentManager.FragmentLifecycleCallbacks() {

  // Saved states wait here until the fragment is stopped or destroyed, then get logged.
  private val pendingBundles = HashMap<Fragment, Bundle>()

  /**
   * Starts true, so fragment saves are recorded as soon as the callbacks are registered. Disabling
   * stops new saves only; states already held are still logged.
   */
  private var enabled = true

  private fun logPendingFragment(fragment: Fragment, manager: FragmentManager) {
    // The removal means a state is logged once, whichever of stop or destroy arrives first.
    pendingBundles.remove(fragment)?.let { bundle ->
      try {
        logger.log(formatter.formatFragmentState(manager, fragment, bundle))
      } catch (e: RuntimeException) {
        logger.logError(e)
      }
    }
  }

  override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, bundle: Bundle) {
    if (enabled) {
      pendingBundles[fragment] = bundle
    }
  }

  override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
    logPendingFragment(fragment, fm)
  }

  override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
    logPendingFragment(fragment, fm)
  }

  fun enable() {
    enabled = true
  }

  fun disable() {
    enabled = false
  }
}
