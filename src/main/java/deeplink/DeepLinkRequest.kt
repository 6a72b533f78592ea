package deeplink

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeepLinkRequest(private val intent: Intent) {
	private val extras = Bundle()
	private var popUpDestination: String? = null
	private var activityOptions: ActivityOptionsCompat? = null

	private fun FragmentManager.findTopFragment(): Fragment? {
		return fragments.lastOrNull()?.let {
			// A bottom sheet on top gives null, so dispatch falls back to the activity.
			when(it) {
				is NavHostFragment -> it.childFragmentManager.findTopFragment()
				is BottomSheetDialogFragment -> null
				else -> it
			}
		}
	}

	/**
	 * Unwraps context wrappers until a FragmentActivity is found, or null if there is none.
	 */
	private fun Context.findHostActivity(): FragmentActivity? = when (this) {
		is FragmentActivity -> this
		is ContextWrapper -> this.baseContext.findHostActivity()
		else -> null
	}

	fun dispatch(
		context: () -> Context
	): ResultListener {
		val hostActivity = context().findHostActivity()
		val dispatcher =
			DeepLinkDispatcher(intent, extras, popUpDestination, activityOptions)
		val dispatchedFrom = hostActivity?.supportFragmentManager?.findTopFragment()?.let { topFragment ->
			dispatcher.dispatchFromFragment(topFragment)
		}

		// Tries the top fragment first, then the activity, then a handler that never reports a
		// result.
		return dispatchedFrom ?: hostActivity?.let { activity ->
			dispatcher.dispatchFromActivity(activity)
		}
		?: FragmentResultHandler(null)
	}

	fun addExtras(extras: () -> Bundle): DeepLinkRequest {
		// Repeated calls merge, and later keys overwrite earlier ones.
		this.extras.putAll(extras())
		return this
	}

	fun setPopUpDestination(popUpDestination: () -> String): DeepLinkRequest {
		// Passed on as the dispatcher's deepLinkUrl, the path whose back stack entry navigation
		// pops back to.
		this.popUpDestination = popUpDestination()
		return this
	}
}
