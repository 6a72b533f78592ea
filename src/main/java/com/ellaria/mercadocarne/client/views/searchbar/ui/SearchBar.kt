/*
 * A search bar view that acts as its own lifecycle owner and takes states from an injected
 * SearchViewModel through onViewModelChanged. Construction inflates the layout and reads the
 * styled attributes, then initialize finds the host Activity, makes it the listener and wires the
 * focus and click handlers. Zip code states update the postal label and the stored zipCode. Search
 * states go through submitQuery, which checks that zipCode and either hands the listener a search
 * intent or reports the query and records it in the recent list. Attach, detach and visibility
 * events drive the lifecycle and the suggestion and refresh requests.
 */
package com.ellaria.mercadocarne.client.views.searchbar.ui

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import styles.Styleables
import app.viewmodel2.injectViewModel
import app.viewmodel2.ViewModelInjectionListener
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView
import analytics.EventAction
import analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import search2.SearchIntent
import search2.RecentSearchAdapter
import search2.SearchState
import search.viewmodel.SearchViewModel

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), LifecycleOwner, ViewModelInjectionListener<SearchState> {

    /**
     * Guards the top inset so it is added to the padding only once; without it, every inset pass
     * would push the content further down.
     */
    private var insetsApplied = false
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * May be null, and every dispatch uses a safe call, so without a view model the actions are
     * skipped.
     */
    private val presenter: SearchViewModel? =
        injectViewModel(SearchViewModel::class.java)

    private var listener: Listener? = null

    var recentSearchesEnabled: Boolean = false
        set(value) {
            // The setter applies the visibility at once; during init the list is still empty, so
            // the group stays hidden.
            field = value
            setRecentSearchesVisible(field)
        }

    /**
     * The newest query comes first after submitQuery, and both submitQuery and showRecentSearches
     * hold the size to maxSuggestionStorage.
     */
    private val recentSearches: MutableList<String> = mutableListOf()
    /**
     * Also sent as the quantity of a search dispatched from handleIntent.
     */
    var maxSuggestionStorage: Int = 3

    /**
     * A blank value means no zip code is known; updatePostalCodeInfo sets it and submitQuery
     * checks it.
     */
    var zipCode: String = ""

    /**
     * Decides whether the delivery group shows and whether a blank zipCode diverts submitQuery to
     * the search intent path.
     */
    var zipCodeEnabled: Boolean = false

    var homeAsUpEnabled: Boolean = false
    var hint: String = ""
    /**
     * Used as the searchId of every dispatched intent.
     */
    var key: String = ""
    /**
     * submitQuery sets it on both of its paths and reset clears it.
     */
    var lastQuery: String? = null
        set(query) {
            post { }
            field = query
        }

    init {
        // Attaching to the root adds the children to this layout, which all later findViewById
        // calls need.
        LayoutInflater.from(context).inflate(R.layout.view_searchbar, this, true)

        val ta = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.SearchBar,
            0,
            defStyleAttr
        )
        // The finally block makes initialize run and the array get recycled even if an attribute
        // read throws.
        try {
            // Each read falls back to the given default when the attribute is missing.
            setSearchEnabled(ta.getBoolean(7, true))
            hint =
                ta.getString(9)
                    ?: ta.resources.getString(R.string.hint_search)
            homeAsUpEnabled = ta.getBoolean(10, false)
            key = ta.getString(12) ?: ""
            maxSuggestionStorage = ta.getInt(14, 3)
            recentSearchesEnabled = ta.getBoolean(17, false)
            zipCodeEnabled = ta.getBoolean(23, true)
        } finally {
            // Runs after the reads so that zipCodeEnabled and recentSearchesEnabled are set before
            // the visibility updates.
            initialize()
            ta.recycle()
        }

    }



    ////////////////////
    //    RECENT SEARCHES
    /////////////////////

    private fun showRecentSearches(items: List<String>) {
        // Replaces the stored list with items, dropping duplicates and applying maxSuggestionStorage.
        // The adapter and the visibility check use items, not the stored list.
        recentSearches.clear()
        // With items [a, b, a, c] and a limit of 3 the result is [a, b, c]; with a limit of 2 it
        // is [a, b].
        recentSearches.addAll(items.distinct().take(maxSuggestionStorage))
        // Tapping a suggestion submits it as if it had been searched.
        val adapter = RecentSearchAdapter(
            data = items,
        ) { suggestion ->
            submitQuery(suggestion)
        }
        findViewById<RecyclerView>(R.id.rvRecentSearches)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // A new layout manager and adapter replace the previous ones on each call.
            recyclerView.adapter = adapter
        }

        findViewById<View>(R.id.sbRecentSearchesViewGroup)?.let { vg ->
            vg.isVisible = recentSearchesEnabled && items.isNotEmpty()
        }
    }


    /////////////////////
    //    DELIVERY
    /////////////////////

    private fun updatePostalCodeInfo(postalCode: String) {

        // Whitespace counts as blank and shows the empty zip code label.
        if (postalCode.isBlank()) {
            findViewById<TextView>(R.id.tvPostalCodeInfo)?.let {
                it.text = context.getString(R.string.label_empty_zipcode)
            }
        } else {
            findViewById<TextView>(R.id.tvPostalCodeInfo)?.let {
                it.text = String.format(context.getString(R.string.postal_code), postalCode)
            }
        }
        // Stored even when the label view is missing.
        this.zipCode = postalCode
    }

    private fun updateDeliveryVisibility() {
        findViewById<View>(R.id.sbDeliveryViewGroup)?.let {
            // Depends only on zipCodeEnabled, whether or not a zip code is known.
            it.isVisible = zipCodeEnabled
        }
    }

    private fun updateRecentSearchesVisibility() {
        findViewById<View>(R.id.sbRecentSearchesViewGroup)?.let {
            it.isVisible = recentSearchesEnabled && recentSearches.isNotEmpty()
        }
    }

    private fun setRecentSearchesVisible(enabled: Boolean) {
        findViewById<View>(R.id.sbRecentSearchesViewGroup)?.let {
            // Takes the new value as an argument because the recentSearchesEnabled setter calls
            // it.
            it.isVisible = enabled && recentSearches.isNotEmpty()
        }
    }
    
    /**
     * Unwraps the ContextWrapper chain until it meets an Activity; any other context yields null,
     * and initialize then does nothing.
     */
    private fun getActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun initialize() {
        // The cast needs a FragmentActivity, and any other Activity throws ClassCastException.
        getActivity()?.let { activity ->
            activity as FragmentActivity

            // Runs first so that the handlers wired below have a listener to call.
            setupListener(activity)
            setupFont(activity)
            setupSearchView(activity)
            setupHomeAsUp(activity)
            updateRecentSearchesVisibility()
            updateDeliveryVisibility()

            findViewById<ConstraintLayout>(R.id.sbDeliveryViewGroup)?.let { vg ->
                vg.setOnClickListener {
                    // The delivery group sends a null intent, which separates it from a search
                    // submitted without a zip code.
                    listener?.onSearchAction(null)
                }
            }


        }
    }

    private fun setupHomeAsUp(activity: FragmentActivity) {
        setHomeAsUpVisible(true)
    }

    private fun setHomeAsUpVisible(visible: Boolean) {

    }

    private fun setupFont(activity: Activity) {

    }

    private fun setupListener(activity: Activity) {
        if (activity is Listener) {
            listener = activity
        } else {
            // An Activity that does not implement Listener fails during construction.
            throw IllegalStateException("${activity::class.java.simpleName} must implement SearchBar.Listener")
        }
    }


    private fun setupSearchView(activity: Activity) {
        findViewById<SwiftSearchView>(R.id.ssv_search)?.let {
            it.setOnFocused {
                listener?.onSearchFocused()
                true
            }

        }
    }


    private fun submitQuery(query: String) {

        // Example: zipCodeEnabled is true and zipCode is empty. The query is wrapped in an
        // ACTION_SEARCH intent for the listener and is not added to the recent list.
        if ((zipCodeEnabled && zipCode.isBlank())) {
            listener?.let { searchAction ->
                val searchIntent = Intent(Intent.ACTION_SEARCH).apply {
                    putExtra(SearchManager.QUERY, query)
                }
                trackScreen("Busca por voz")
                searchAction.onSearchAction(searchIntent)
            }
        } else {
            // zipCode may be blank here when zipCodeEnabled is false.
            listener?.onQueryChanged(query, zipCode)

            // Example: the list [a, b, c] with a limit of 3 and the query d gives [d, a, b]. The
            // query a leaves the list and its order unchanged.
            if (!recentSearches.contains(query)) {
                if (recentSearches.size >= maxSuggestionStorage) {
                    recentSearches.remove(recentSearches.last())
                }
                recentSearches.add(0, query)
            }


            // Moves focus to the search group after a submitted query.
            findViewById<View>(R.id.sbSearchViewGroup)?.requestFocus()
        }
        lastQuery = query
    }

    fun reset() {
        lastQuery = null
        // Asks for new suggestions after the last query is dropped.
        requestSuggestions()
    }

    fun handleIntent(intent: Intent?) {
        // check for search intent
        if (Intent.ACTION_SEARCH == intent?.action) {
            // A search intent without a query extra is ignored.
            val query = intent.extras?.getString(SearchManager.QUERY)
            if (query != null) {
                presenter?.dispatch(SearchIntent.SearchQuery(searchId = key, query, quantity = maxSuggestionStorage))
                trackScreen("Busca por voz")
            }
        }
    }

    fun requestSuggestions() {
        // Sent even when key is empty, unlike the request in onVisibilityChanged.
        presenter?.dispatch(SearchIntent.RequestSuggestions(searchId = key))
    }

    interface Listener {
        fun onQueryChanged(query: String, zipCode: String = "")
        fun onSearchFocused()
        fun onSearchAction(intent: Intent?)
    }


    ////////////////////
    //    MVI
    /////////////////////

    override fun onViewModelChanged(state: SearchState) {
        // Any other state is ignored.
        when (state) {
            is SearchState.ZipCode -> updatePostalCodeInfo(state.zipCode)
            is SearchState.Search -> submitQuery(state.query)
            is SearchState.RecentSearches -> showRecentSearches(items = state.searches)
            else -> {}
        }
    }

    ////////////////////
    //    TRACK ANALYTICS
    /////////////////////

    fun trackScreen(screenName: String) {
        // Sends a screen_view event that names the given screen and this class.
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "screen_view",
                action = EventAction.VIEW,
                properties = mapOf(
                    "screen_name" to screenName,
                    "screen_class" to SearchBar::class.java.simpleName
                )
            )
        )
    }

    ///////////////////////
    //    LIFECYCLE
    /////////////////////

    /**
     * Escuta eventos de inset para poder achar o status bar.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Example: a top padding of 8 and a status bar inset of 24 give a padding of 32, added
        // once and only when fitsSystemWindows is set.
        if (!insetsApplied && fitsSystemWindows) {
            // Android R and later read the typed status bar insets; older versions read the system
            // window top inset.
            val topInset: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets?.getInsets(WindowInsets.Type.statusBars())?.top
            } else {
                insets?.systemWindowInsetTop
            } ?: 0

            setPadding(paddingLeft, paddingTop + topInset, paddingRight, paddingBottom)
            insetsApplied = true
        }

        return insets ?: WindowInsets(insets as WindowInsets?)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves the registry to STARTED while the view is attached, so observers tied to this
        // owner are active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // STOP is handled before super so observers stop while the view is still attached.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Runs whenever this view or an ancestor becomes visible.
        if (visibility == View.VISIBLE) {
            if (key.isNotEmpty()) {
                // Suggestions are only requested when a key is set, while Refresh is always
                // dispatched.
                presenter?.dispatch(SearchIntent.RequestSuggestions(searchId = key))
            }
            presenter?.dispatch(SearchIntent.Refresh)
        }
    }

    fun setSearchEnabled(enable: Boolean) {

    }

}
