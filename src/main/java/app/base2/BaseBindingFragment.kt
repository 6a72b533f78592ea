/*
 * Gives view-binding fragments one shared lifecycle. onCreate checks that the host activity
 * implements BaseActivityContract and then calls the onViewReady hook. onCreateView stores the
 * binding from createBinding, onViewCreated passes it to bindViews, and onDestroyView drops it.
 * getExtra reads arguments from a navigation deep-link intent first and clears each one after
 * reading, and analytics events and top-placed error snackbars are built here in one format.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvent
import analytics.EventAction
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import app.core.ext.dpToPx
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    protected val activityContract by lazy { activity as? BaseActivityContract }
    private var binding: T? = null

    /**
     * Throws when getExtra finds nothing, so a second call for the same key fails because the
     * first read removed it.
     */
    protected fun <T> getRequiredExtra(extra: String): T {
        return getExtra<T>(extra) ?: throw IllegalStateException(
            "You must send $extra argument to ${javaClass.simpleName}"
        )
    }

    protected fun trackEvent(
        eventName: String,
        eventType: EventAction,
        screenName: String,
        properties: Map<String, String> = emptyMap(),
    ) {
        // Defaults go in first, so a caller passing screen_name in properties replaces the given
        // screenName.
        val defaultProperties = mutableMapOf(
            "screen_name" to screenName,
            "screen_class" to javaClass.simpleName,
        )
        defaultProperties.putAll(properties)
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = eventName,
                action = eventType,
                properties = defaultProperties,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        if (activityContract == null)
            throw IllegalStateException("Activity should implement BaseActivityContract")

        // Runs before any view exists, so getBinding would throw if a subclass calls it from this
        // hook.
        onViewReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null binding gives no root view, so the fragment has no UI and bindViews is never
        // reached.
        return createBinding(inflater, container).also { binding = it }?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T?

    open fun onViewReady() {
        // hook called at the end of onCreate
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The arguments bundle is kept on save, so getExtra still finds it after recreation.
        super.onSaveInstanceState(outState)
    }

    protected fun <T> getExtra(extra: String): T? {
        val deepLink = arguments
            ?.get("android-support-nav:controller:deepLinkIntent") as Intent?

        var argument = deepLink?.extras?.get(extra)
            ?: arguments?.get(extra)

        // Clearing right after reading makes each extra one-shot: a later getExtra for the same
        // key returns null.
        clearDeepLinkExtra(extra)

        return argument as T?
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the null binding
     * makes this throw.
     */
    protected fun getBinding(): T = binding!!

    abstract fun bindViews(binding: T)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let(::bindViews)
    }

    protected fun showError(message: String?) {
        try {
            val v = view
            if (v != null) {
                val snackbar = Snackbar.make(
                    v,
                    message ?: getString(R.string.error_generic),
                    Snackbar.LENGTH_LONG,
                )
                // The snackbar must sit in a CoordinatorLayout; any other parent makes this cast
                // throw, which goes to the catch below.
                val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                params.gravity = Gravity.TOP
                params.setMargins(
                    dpToPx(24, requireContext()),
                    dpToPx(32, requireContext()),
                    dpToPx(24, requireContext()),
                    dpToPx(24, requireContext())
                )
                snackbar.view.layoutParams = params
                snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.feedback_error))
                snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dark_grey))
                snackbar.show()
            }
        } catch (e: Exception) {
            // Reached only when building the styled snackbar throws; a null view shows nothing at
            // all.
            activityContract?.showMessage(
                message ?: getString(R.string.error_generic)
            )
        }
    }

    private fun clearDeepLinkExtra(extra: String) {
        // With a deep-link intent, the key is removed only from its extras; if the intent has no
        // extras the let yields null and the elvis removes the key from arguments instead.
        arguments?.get("android-support-nav:controller:deepLinkIntent")?.let { bundle ->
            val intent = bundle as Intent
            intent.extras?.run { intent.removeExtra(extra) }
        } ?: arguments?.run { remove(extra) }
    }
}
