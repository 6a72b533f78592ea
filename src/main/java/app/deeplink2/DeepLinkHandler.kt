/*
 * Routes an incoming intent's URI to navigation destinations through the host's NavController, and
 * falls back to DeepLinkActivity.launch when there is no URI or no controller. handleIntent and
 * handleFragment swap the URI's authority, then handleUri builds a request, merges the argument
 * bundles and hands off to navigate. navigate collects the chain of matching destinations. An
 * activity destination is launched through DeepLinkActivity and followed by a second navigation to
 * the destination for path. Fragment destinations are navigated one by one. The constructor intent
 * is mutated along the way (extras added, data replaced), so that same instance is what later
 * reaches activities and navigator arguments.
 */
package app.deeplink2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.net.toUri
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
import br.com.ellaria.ui.deeplink.DeepLinkActivity

/**
 * extras is merged last, so its keys override both the intent's extras and the graph's matched
 * arguments; options is wrapped in ActivityNavigatorExtras for every controller.navigate call.
 */
class DeepLinkHandler(
    private val intent: Intent,
    private val extras: Bundle,
    private val path: String?,
    private val options: ActivityOptionsCompat?
) {

    // Walks down the graph hierarchy, collecting every destination that matches the request.
    private fun collectMatches(graph: NavGraph, request: NavDeepLinkRequest): List<NavDestination> {
        val matches = mutableListOf<NavDestination>()

        // Keeps only the first matching child at each level and recurses into it when it is a
        // graph, so the result runs from the outermost match inward, e.g. [nestedGraph,
        // innerFragment].
        if (graph.hasDeepLink(request)) {
            graph.firstOrNull { it.hasDeepLink(request) }?.let { match ->
                matches.add(match)
                if (match is NavGraph) matches.addAll(collectMatches(match, request))
            }
        }

        return matches.toList()
    }

    /**
     * Matching always starts at the controller's root graph.
     */
    private fun findDestinations(controller: NavController, request: NavDeepLinkRequest): List<NavDestination> {
        return collectMatches(controller.graph, request)
    }

    private fun handleUri(
        activity: FragmentActivity,
        uri: Uri,
        controller: NavController
    ): DeepLinkResult {
        val deepLinkRequest = buildRequest(uri)

        // Later putAll calls override earlier keys: an argument parsed from the URI replaces an
        // intent extra with the same key, and the constructor's extras replace both.
        val extras = Bundle().apply {
            intent.extras?.let { putAll(it) }
            putAll(getDestinationArguments(controller.graph, deepLinkRequest))
            putAll(this@DeepLinkHandler.extras)
        }

        // This builder is mutated inside navigate and shared across its recursive calls, so pop
        // settings accumulate.
        var deepLinkOptions = NavOptions.Builder()
            .b(0)
            .c(0)
            .e(0)
            .f(0)
        return navigate(controller, activity, deepLinkRequest, deepLinkOptions, extras)
    }

    // Descends through nested NavHostFragments to the first fragment they show.
    private fun findNavHostFragment(manager: FragmentManager): Fragment? {
        // Only the first fragment of each manager is examined; the result is the first
        // non-NavHostFragment reached, or null when a manager on the way has no fragments.
        return manager.fragments.firstOrNull()?.let { topLevelFragment ->
            if (topLevelFragment is NavHostFragment) {
                val nestedFragmentManager = topLevelFragment.childFragmentManager
                return findNavHostFragment(nestedFragmentManager)
            }
            topLevelFragment
        }
    }

    private fun findNavController(activity: FragmentActivity): NavController? {
        // Searches only the content root itself and its direct children; returns null when neither
        // is a FragmentContainerView or the hosted fragment is not a NavHostFragment.
        val navHostFragmentView = if (findContentView(activity) is FragmentContainerView) {
            findContentView(activity)
        } else {
            findContentView(activity).children
                .firstOrNull { it is FragmentContainerView }
        } ?: return null

        return (activity.supportFragmentManager
            .findFragmentById(navHostFragmentView.id) as? NavHostFragment)
            ?.navController
    }

    /**
     * Decides from the first (outermost) match only; the list must be non-empty, which navigate
     * checks before calling this.
     */
    private fun isActivityDestination(list: List<NavDestination>): Boolean {
        return list.first().v() == "activity"
    }

    private fun navigate(
        controller: NavController,
        activity: FragmentActivity,
        request: NavDeepLinkRequest,
        builder: NavOptions.Builder,
        extras: Bundle
    ): DeepLinkResult {
        builder.j(true)
        val destinations = findDestinations(controller, request)

        // With no match the result has no fragment, so no listener is registered and callbacks set
        // on it never run.
        return if (destinations.isEmpty()) {
            DeepLinkResultImpl(null)
        } else if (isActivityDestination(destinations)) {
            // Keeps the merged extras on the fallback intent used when no activity intent can be
            // built.
            intent.putExtras(extras)
            // The leading slash is stripped, so "/orders" and "orders" give the same URI.
            val pathPrefix = path?.let { "app://links.example/${it.replace(Regex("^/"), "")}" }
            // Success and failure both lead to the same follow-up: navigate to path's destination,
            // popping inclusively up to the first destination matching it. That destination must
            // exist, since first() throws on an empty list.
            DeepLinkActivity
                .launch(activity, activity, buildActivityIntent(destinations, extras) ?: intent)
                .onSuccess { _ ->
                    if (pathPrefix != null) {
                        val uri = pathPrefix.toUri()
                        val request2 = buildRequest(uri)
                        builder.setPopUpTo(findDestinations(controller, request2).first().id, true)
                        // The recursive call's result is discarded and it reuses the same builder.
                        navigate(controller, activity, request2, builder, extras)
                    }
                }
                .onFailure {
                    if (pathPrefix != null) {
                        val uri = pathPrefix.toUri()
                        val request2 = buildRequest(uri)
                        builder.setPopUpTo(findDestinations(controller, request2).first().id, true)
                        navigate(controller, activity, request2, builder, extras)
                    }
                }
        } else {
            // Stores the original intent under the library's deep-link intent key so destinations
            // can read it from their arguments.
            extras.putParcelable(NavController.KEY_DEEP_LINK_INTENT, intent)
            destinations.forEach { destination ->
                // Skip destinations already present at the top of the back stack.
                if (destinations.size > 1 &&
                    controller.backQueue
                        .takeLast(destinations.size)
                        .any { it.destination.id == destination.id }
                ) {
                    return@forEach
                }
                // Popping inclusively to the graph's own id replaces an existing instance of that
                // graph on the stack.
                if (destination is NavGraph) {
                    builder.setPopUpTo(destination.id, true)
                }
                // setPopUpTo keeps only the last value, so a matching back-stack entry here
                // overrides the graph pop. Otherwise the value from the step above or an earlier
                // iteration remains.
                if (path != null) {
                    // Pop back to the latest entry that handles the path, keeping that entry.
                    val uri = "app://links.example/${path.replace(Regex("^/"), "")}".toUri()
                    val request2 = buildRequest(uri)
                    controller.backQueue.lastOrNull { it ->
                        it.destination.hasDeepLink(request2)
                    }?.let { backStackEntry ->
                        builder.setPopUpTo(backStackEntry.destination.id, false)
                    }
                }
                // NavOptions is rebuilt from the accumulated builder for every destination in the
                // chain.
                controller.navigate(
                    destination.id,
                    extras,
                    builder.build(),
                    ActivityNavigatorExtras(options)
                )
            }
            // Callbacks are tied to the fragment shown after navigation, through its fragment
            // result listener.
            DeepLinkResultImpl(findNavHostFragment(activity.supportFragmentManager))
        }
    }

    /**
     * Produces a copy of the activity destination's intent that carries the incoming URI and only
     * the given bundle as extras. Returns null when the first destination is not an
     * ActivityNavigator.Destination or has no intent.
     */
    private fun buildActivityIntent(
        list: List<NavDestination>?,
        bundle: Bundle
    ) = list?.first()?.let { node ->
        if (node.v() != "activity") return@let null
        if (node !is ActivityNavigator.Destination) return@let null
        return@let node.intent?.let { Intent(it) }
    }?.apply {
        data = this@DeepLinkHandler.intent.data
        replaceExtras(bundle)
    }

    private fun findContentView(activity: FragmentActivity): ViewGroup {
        // Throws when the content view has no child or its first child is not a ViewGroup.
        return activity.window.findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as ViewGroup
    }

    private fun buildRequest(uri: Uri): NavDeepLinkRequest = NavDeepLinkRequest.Builder
        .fromUri(uri)
        .b(Intent.ACTION_VIEW)
        .build()

    /**
     * Returns the arguments parsed by the graph's best-matching deep link, or an empty bundle when
     * the graph is null or nothing matches.
     */
    fun getDestinationArguments(graph: NavGraph?, request: NavDeepLinkRequest): Bundle {
        return graph?.let {
            val match = graph.matchDeepLink(request)
            match?.matchingArgs
        } ?: Bundle.EMPTY
    }


    fun handleIntent(
        activity: FragmentActivity
    ): DeepLinkResult {
        // Extras go onto the intent first, so every DeepLinkActivity fallback carries them.
        intent.putExtras(extras)
        // Only the authority changes; scheme, path and query are kept, so the URI can match the
        // graph's deep links.
        intent.data?.let { uri ->
            val resolvedUri = uri.buildUpon()
                .authority("links.example")
                .build()

            intent.data = resolvedUri

            // No NavController in the layout means the rewritten intent goes to DeepLinkActivity
            // instead.
            return findNavController(activity)?.let { controller ->
                handleUri(activity, resolvedUri, controller)
            } ?: DeepLinkActivity.launch(
                activity,
                activity,
                intent
            )
        }

        return DeepLinkActivity.launch(
            activity,
            activity,
            intent
        )
    }

    /**
     * Unlike handleIntent there is no fallback: findNavController throws when the fragment is not
     * inside a NavHost.
     */
    fun handleFragment(
        fragment: Fragment
    ): DeepLinkResult {
        val activity = fragment.requireActivity()

        intent.putExtras(extras)
        intent.data?.let { uri ->
            val resolvedUri = uri.buildUpon()
                .authority("links.example")
                .build()

            intent.data = resolvedUri

            val controller = fragment.findNavController()
            return handleUri(activity, resolvedUri, controller)
        }

        // viewLifecycleOwner requires the fragment's view to exist and throws otherwise.
        return DeepLinkActivity.launch(
            activity,
            fragment.viewLifecycleOwner,
            intent.putExtras(extras)
        )
    }
}
