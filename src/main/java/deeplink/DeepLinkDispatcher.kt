/*
 * Routes a deep-link intent either inside the current navigation graph or out to DeepLinkActivity,
 * and returns a ResultListener for the outcome. Both dispatch entry points merge the request's
 * extras into the intent, look for a NavController and, when the intent has a URI, turn it into a
 * NavDeepLinkRequest. navigate first unwinds the back stack to the entry matching deepLinkUrl,
 * then resolves the nested destinations that match the request. In-graph destinations are
 * navigated to one by one and answered through a FragmentResultHandler on the top fragment. A
 * first match routed as "activity" goes through DeepLinkActivity instead, and navigation to
 * deepLinkUrl resumes afterwards.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorExtras
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.core.ext.getEntryArguments
import com.ellaria.mercadocarne.client.features.deeplink.DeepLinkActivity

class DeepLinkDispatcher(
	private val intent: Intent,
	private val extras: Bundle,
	private val deepLinkUrl: String?,
	private val activityOptions: ActivityOptionsCompat?,
) {

	/**
	 * The intent goes to DeepLinkActivity.open when it has no URI or the activity's layout holds
	 * no NavController; otherwise the URI is resolved against that controller's graph.
	 */
	fun dispatchFromActivity(activity: FragmentActivity): ResultListener {
		var resultListener: ResultListener? = null

		intent.putExtras(extras)

		intent.data?.let { uri ->
			resultListener = activity.findNavController()?.let { navController ->
				navController.dispatchFromUri(activity, uri)
			} ?: run {
				DeepLinkActivity.open(activity, activity, intent)
			}
		}

		return resultListener ?: DeepLinkActivity.open(activity, activity, intent)
	}

	/**
	 * A NavController lookup that throws counts as absent. A null URI or a missing controller
	 * falls back to DeepLinkActivity.open, with the fragment's view lifecycle as owner.
	 */
	fun dispatchFromFragment(fragment: Fragment): ResultListener {
		val activity = fragment.requireActivity()
		intent.putExtras(extras)

		return intent.data?.let { uri ->
			val navController = runCatching { fragment.findNavController() }.getOrNull()

			navController?.dispatchFromUri(activity, uri)
		} ?: DeepLinkActivity.open(activity, fragment.viewLifecycleOwner, intent.putExtras(extras))
	}

	private fun NavController.dispatchFromUri(activity: FragmentActivity, uri: Uri): ResultListener {
		val request = uri.buildRequest()

		// Merge order sets precedence: intent extras first, then the arguments getEntryArguments
		// derives for the request, then the request's own extras. A later source overwrites an
		// earlier one on the same key.
		val resultExtras = Bundle().apply {
			intent.extras?.let {
				putAll(it)
			}

			putAll(
				getEntryArguments(graph, request)
			)

			putAll(extras)
		}

		// All four animations are 0, so the deep-link hops show no transition.
		return activity.navigate(
			this,
			request,
			NavOptions.Builder()
				.setEnterAnim(0)
				.setExitAnim(0)
				.setPopEnterAnim(0)
				.setPopExitAnim(0),
			resultExtras
		)
	}

	/**
	 * Walks down from graph, taking at each level the first child whose hasDeepLink accepts the
	 * request, and descends while that child is itself a NavGraph. The list runs outermost first
	 * and leaves out graph itself. For example, root → nested graph shop → product gives [shop,
	 * product]. The list is empty when nothing matches.
	 */
	private fun collectMatchingDestinations(graph: NavGraph, request: NavDeepLinkRequest): List<NavDestination> {
		val destinations = mutableListOf<NavDestination>()
		if (graph.hasDeepLink(request)) {
			graph.firstOrNull { it.hasDeepLink(request) }?.let {
				destinations.add(it)
				if (it is NavGraph) {
					destinations.addAll(collectMatchingDestinations(it, request))
				}
			}
		}

		return destinations.toList()
	}

	private fun NavController.findDestinations(request: NavDeepLinkRequest) =
		collectMatchingDestinations(graph, request)

	/**
	 * Returns the last fragment in this manager. It descends through a NavHostFragment into its
	 * child manager, so the screen inside the nav host is returned rather than the host.
	 */
	private fun FragmentManager.findTopFragment(): Fragment? {
		return fragments.lastOrNull()?.let {
			when(it) {
				is NavHostFragment -> it.childFragmentManager.findTopFragment()
				else -> it
			}
		}
	}

	private fun FragmentActivity.getContentRoot(): ViewGroup {
		// Takes the first child of the window's content frame, which is the activity's layout
		// root. The !! and the cast throw if the content has no ViewGroup child.
		return window.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
	}

	/**
	 * The nav host is either the layout root itself or a direct child of it that is a
	 * FragmentContainerView; deeper containers are not searched. The fragment in that container is
	 * cast to NavHostFragment, which throws if it is another type.
	 */
	private fun FragmentActivity.findNavController(): NavController? {
		val navHostFragment: View? = when (val contentRoot = getContentRoot()) {
			is FragmentContainerView -> contentRoot
			else -> contentRoot.children.find { child -> child is FragmentContainerView }
		}

		return navHostFragment?.let { containerView ->
			(supportFragmentManager.findFragmentById(containerView.id) as NavHostFragment).navController
		}
	}

	private fun buildActivityIntent(
		destinations: List<NavDestination>,
		bundle: Bundle,
	): Intent? {
		// Only the first matched destination is checked. A copy of its own intent gets the deep link
		// URI and the bundle replaces its extras, so the destination's intent stays as it was.
		val destination = destinations.firstOrNull()
		return when {
			destination?.route == "activity" && destination is ActivityNavigator.Destination -> {
				destination.intent?.let { Intent(it) }?.apply {
					data = intent.data
					replaceExtras(bundle)
				}
			}
			else -> null
		}
	}

	private fun NavController.isActivityDestination(
		destinations: List<NavDestination>,
	): Boolean {
		// Only the first, outermost match decides, so callers must pass a non-empty list.
		return destinations.first().route == "activity"
	}

	private fun Uri.buildRequest(): NavDeepLinkRequest {
		return NavDeepLinkRequest.Builder
			.fromUri(this)
			.setAction(Intent.ACTION_VIEW)
			.build()
	}

	private fun FragmentActivity.navigate(
		navController: NavController,
		request: NavDeepLinkRequest,
		navOptions: NavOptions.Builder,
		extras: Bundle
	): ResultListener {
		// Restore state of each Navigator in the deep link
		navOptions.setRestoreState(true)

		// deepLinkUrl is a path: one leading slash is stripped and the scheme is prefixed, so
		// "/home" becomes "<scheme>/home".
		deepLinkUrl?.let {
			val newUri = "${DeepLinkFactory.scheme}/${it.replace(Regex("^/"), "")}"

			val uri = Uri.parse(newUri)
			// Searches from the top of the back stack for the most recent entry whose destination
			// has a deep link for that URI.
			val routeBackStackEntry = navController.currentBackStack.value.lastOrNull { entry ->
				entry.destination.hasDeepLink(uri.buildRequest())
			}

			routeBackStackEntry?.let {
				val foundRouteBackStackIndex = navController.currentBackStack.value.indexOf(it)
				// Pops until the found entry is on top. setPopUpTo with inclusive false then keeps
				// that entry beneath the new destination.
				while (foundRouteBackStackIndex > -1 && navController.currentBackStack.value.lastIndex > foundRouteBackStackIndex) {
					navController.popBackStack()
				}

				navOptions.setPopUpTo(routeBackStackEntry.destination.id, false)
			}
		}

		val destinations = navController.findDestinations(request)

		// With no match, the returned handler has no fragment, so it never registers a listener
		// and its callbacks never run.
		if (destinations.isEmpty()) {
			return FragmentResultHandler(null)
		} else {
			if (!navController.isActivityDestination(destinations)) {
				val deepLinkIntent = this@DeepLinkDispatcher.intent
				// Stores the original intent under the key NavController uses for deep-link
				// intents, so destinations can read it from their arguments.
				extras.putParcelable(NavController.KEY_DEEP_LINK_INTENT, deepLinkIntent)

				destinations.forEach { destination ->
					if (destinations.size > 1) {
						val destinationInBackStack = navController
							.currentBackStack.value
							.takeLast(destinations.size)
							.any { it.destination.id == destination.id }

						if (destinationInBackStack) {
							return@forEach
						}
					}

					// Appropriately pop up any existing instances of the NavGraph
					// to reset state
					if (destination is NavGraph) {
						// navOptions is shared across the loop, so this popUpTo stays set for the
						// destinations that follow.
						navOptions.setPopUpTo(destination.id, true)
					}

					try {
						navController.navigate(destination.id, extras, navOptions.build(), ActivityNavigatorExtras(activityOptions))
					} catch (exception: Exception) {
						// A failed step is logged, and the loop continues with the next
						// destination.
						Log.e("DeepLinkDispatcher", "Unable to navigate. Exception: ${exception.message}")
					}
				}

				// The listener binds to whatever fragment is last in the manager after the
				// navigate calls.
				val topFragment = supportFragmentManager.findTopFragment()

				return FragmentResultHandler(topFragment)
			} else {
				// Activity route: the extras go into the intent. Once DeepLinkActivity reports
				// success or cancel, navigation resumes at deepLinkUrl, popping up to and
				// including its first matched destination. With no deepLinkUrl, nothing follows.
				this@DeepLinkDispatcher.intent.putExtras(extras)

				val newUri = deepLinkUrl?.let { "${DeepLinkFactory.scheme}/${it.replace(Regex("^/"), "")}" }

				val navigateToUrl = {
					newUri?.let { url ->
						val uri = Uri.parse(url)
						val secondDestination = navController.findDestinations(uri.buildRequest()).first()
						navOptions.setPopUpTo(secondDestination.id, true)

						navigate(navController, uri.buildRequest(), navOptions, extras)
					}
				}

				// The copied destination intent is preferred. The dispatcher's own intent is
				// opened when the first match is not an ActivityNavigator.Destination or has no
				// intent.
				return DeepLinkActivity.open(
					this,
					this,
					(buildActivityIntent(destinations, extras) ?: this@DeepLinkDispatcher.intent)
				)
					.onSuccess { navigateToUrl() }
					.onCancel { navigateToUrl() }
			}
		}
	}
}
