/*
 * Base for layout-inflated fragments in a navigation graph: onCreate calls setupViews,
 * onCreateView inflates getLayoutId under a fixed theme, and onViewCreated creates the deep-link
 * launcher before setupObservers. While resumed it listens to a connectivity monitor and turns
 * connection changes into the onLoadingShown and onLoadingHidden hooks. Extras are read and
 * cleared once, and navigation failures are logged instead of thrown.
 */
package app.base2

import analytics.AnalyticsEvent
import analytics.EventAction
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.deeplink3.DeepLinkNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellaria.mercadocarne.client.R
import connectivity.ConnectivityMonitor
import widget.LoadingView

abstract class BaseNavigationFragment : Fragment() {

    protected lateinit var launcher: DeepLinkNavigator
    /**
     * Records whether the offline state was last reported, so the hooks fire only when the state
     * changes.
     */
    private var isProgressShown = false

    /**
     * Resolved once; if the fragment has no context at first use, null is cached and the loading
     * calls do nothing.
     */
    private val loadingView by lazy {
        context?.let { context -> LoadingView(context) }
    }

    abstract fun setupObservers()

    abstract fun setupViews()

    abstract fun getLayoutId(): Int

    protected fun hideLoading() {
        loadingView?.hide()
    }

    protected fun <T> getRequiredExtra(extra: String): T {
        return getExtra<T>(extra) ?: throw IllegalStateException(
            "You must send $extra argument to ${javaClass.simpleName}"
        )
    }

    fun trackScreenView(tag: String) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "screen_view",
                action = EventAction.VIEW,
                properties = mapOf(
                    "screen_name" to tag,
                    "screen_class" to javaClass.simpleName,
                ),
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Called before any view exists, so subclasses must not touch views or the launcher here.
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themedInflater = inflater.cloneInContext(
            ContextThemeWrapper(context, R.style.SwiftTheme)
        )
        return themedInflater.inflate(getLayoutId(), container, false)
    }

    override fun onPause() {
        // Unregistering in onPause pairs with registering in onResume, so the listener only runs
        // while the fragment is resumed.
        ConnectivityMonitor.getInstance().unregister(context)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        with(ConnectivityMonitor.getInstance()) {
            register(this@BaseNavigationFragment.context)
            // Example: reports false, false, true give one onLoadingShown and then one
            // onLoadingHidden; a first true report fires nothing because the flag starts false.
            setListener { isConnected ->
                when (isConnected) {
                    true -> {
                        if (isProgressShown) {
                            onLoadingHidden()
                        }
                        isProgressShown = false
                    }

                    false -> {
                        if (!isProgressShown) {
                            onLoadingShown()
                        }
                        isProgressShown = true
                    }
                }
            }
        }
    }

    protected fun setLoadingMessage(messageId: Int) {
        loadingView?.setMessage(messageId)
    }

    protected fun <T> getExtra(extra: String): T? {
        val deepLink = arguments
            ?.get("android-support-nav:controller:deepLinkIntent") as Intent?

        val argument = deepLink?.extras?.get(extra)
            ?: arguments?.get(extra)

        // Each extra is one-shot: a later read of the same key returns null, and getRequiredExtra
        // then throws.
        clearDeepLinkExtra(extra)

        return argument as T?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before setupObservers so observers can use it; reading launcher earlier throws an
        // uninitialized-property error.
        launcher = DeepLinkNavigator(this, viewLifecycleOwner)

        setupObservers()

        if (parentFragment != null && parentFragment is BottomSheetDialogFragment) {
            (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }

    protected fun navigate(directions: NavDirections) {
        try {
            // The navigation library throws when no controller is found or the action is not valid
            // from the current destination; here that is only logged.
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {
            Log.e("Navigation", e.stackTraceToString())
        }
    }

    private fun clearDeepLinkExtra(extra: String) {
        // takeIf yields null when the intent has no extras, which sends the elvis to remove the
        // key from arguments.
        arguments?.get("android-support-nav:controller:deepLinkIntent")?.let { bundle ->
            (bundle as Intent).takeIf { it.extras != null }?.removeExtra(extra)
        } ?: arguments?.run { remove(extra) }
    }

    protected open fun onLoadingHidden() = Unit

    protected open fun onLoadingShown() = Unit

}
