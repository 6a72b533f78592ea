/*
 * Collects extras and a return path for one deep-link intent, then dispatches it through
 * DeepLinkDispatcher from the host activity of a supplied context. dispatch prefers dispatching
 * from the top fragment and falls back to the activity. The setters return the same request, so
 * calls chain before a single dispatch, and the aliases below forward to those three methods.
 */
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
	/**
	 * Accumulates every addExtras call; a later call overwrites earlier values on the same keys.
	 */
	private val extras = Bundle()
	/**
	 * This path becomes the dispatcher's deepLinkUrl, where the back stack is unwound to it. The
	 * last setter call wins.
	 */
	private var popUpDestination: String? = null
	private var activityOptions: ActivityOptionsCompat? = null

	/**
	 * Unlike the dispatcher's copy, this returns null when a BottomSheetDialogFragment is on top,
	 * so dispatch then goes through the activity instead.
	 */
	private fun FragmentManager.findTopFragment(): Fragment? {
		return fragments.lastOrNull()?.let {
			when(it) {
				is NavHostFragment -> it.childFragmentManager.findTopFragment()
				is BottomSheetDialogFragment -> null
				else -> it
			}
		}
	}

	/**
	 * Unwraps ContextWrapper layers until a FragmentActivity is found; any other context gives
	 * null.
	 */
	private fun Context.findHostActivity(): FragmentActivity? = when (this) {
		is FragmentActivity -> this
		is ContextWrapper -> this.baseContext.findHostActivity()
		else -> null
	}

	fun dispatch(
		context: () -> Context?
	): ResultListener {
		val hostActivity = context()?.findHostActivity()
		val dispatcher =
			DeepLinkDispatcher(intent, extras, popUpDestination, activityOptions)
		val dispatchedFrom = hostActivity?.supportFragmentManager?.findTopFragment()?.let { topFragment ->
			dispatcher.dispatchFromFragment(topFragment)
		}

		// dispatchFromFragment always returns a listener, so this falls back only when there is no
		// top fragment. With no host activity at all, an inert handler without a fragment is
		// returned.
		return dispatchedFrom ?: hostActivity?.let { activity ->
			dispatcher.dispatchFromActivity(activity)
		}
		?: FragmentResultHandler(null)
	}

	fun addExtras(extras: () -> Bundle): DeepLinkRequest {
		this.extras.putAll(extras())
		return this
	}

	fun setPopUpDestination(popUpDestination: () -> String): DeepLinkRequest {
		this.popUpDestination = popUpDestination()
		return this
	}

	// The other names callers use: extras, the path popped back to, and the dispatch.
	fun extras(extras: () -> Bundle) = addExtras(extras)
	fun withExtras(extras: () -> Bundle) = addExtras(extras)
	fun withArgs(extras: () -> Bundle) = addExtras(extras)
	fun withArguments(extras: () -> Bundle) = addExtras(extras)
	fun args(extras: () -> Bundle) = addExtras(extras)
	fun params(extras: () -> Bundle) = addExtras(extras)
	fun argument(extras: () -> Bundle) = addExtras(extras)

	fun path(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun fallback(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun withParent(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun backTo(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun withOrigin(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun from(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun withReturnPath(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun endPoint(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)
	fun backRoute(popUpDestination: () -> String) = setPopUpDestination(popUpDestination)

	fun navigate(context: () -> Context?) = dispatch(context)
	fun open(context: () -> Context?) = dispatch(context)
	fun context(context: () -> Context?) = dispatch(context)
	fun withContext(context: () -> Context?) = dispatch(context)
	fun start(context: () -> Context?) = dispatch(context)
	fun launch(context: () -> Context?) = dispatch(context)
	fun navigateTo(context: () -> Context?) = dispatch(context)
}
