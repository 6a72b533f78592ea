/*
 * Builds report text from TooLargeTool's bundle breakdown, prefixed with the simple class name of
 * the activity or fragment that saved the state.
 */
package app.bundlesize

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gu.toolargetool.TooLargeTool

class BundleBreakdownFormatter : BundleFormatter {

  override fun formatActivityState(activity: Activity, bundle: Bundle): String {
    return "${activity::class.java.simpleName}.onSaveInstanceState wrote: " +
        TooLargeTool.bundleBreakdown(bundle)
  }

  override fun formatFragmentState(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    bundle: Bundle
  ): String {
    var text = "${fragment::class.java.simpleName}.onSaveInstanceState wrote: " +
        TooLargeTool.bundleBreakdown(bundle)
    // Fragment arguments are added on their own line, and only when the fragment has any.
    fragment.arguments?.let { arguments ->
      text += "\n* fragment arguments = " + TooLargeTool.bundleBreakdown(arguments)
    }
    return text
  }
}
