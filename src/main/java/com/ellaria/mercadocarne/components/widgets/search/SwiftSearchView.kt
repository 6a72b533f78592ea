package com.ellaria.mercadocarne.components.widgets.search

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.ActionSearchBinding
import app.res.AttrIds
import app.res.DrawableIds
import app.res.IdRes
import app.res.TextAppearanceIds

/**
 * Custom Search View
 */
class SwiftSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Created on first access, either from getLifecycle or from onAttachedToWindow.
     */
    private val lifecycleRegistry by lazy {
        // initialize lifecycle
        LifecycleRegistry(this)
    }

    /**
     * Runs on every focus change of the text field, both gaining and losing. Returning true makes
     * a gained focus take the lowered path instead: no elevation, focused background or keyboard.
     * A null listener counts as false.
     */
    private var onFocusedListener: ((SwiftSearchView) -> Boolean)? = null

    private var onCancelListener: (() -> Unit)? = null

    /**
     * Setting the hint runs the full setup again, so the listeners are registered again as well as
     * the hint being applied.
     */
    var hint: String = ""
        set(value) {
            field = value
            setupSearchView()
        }

    private val binding: ActionSearchBinding

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, AttrIds.SwiftSearchView, 0, defStyleAttr)
        // The binding must be inflated before readAttributes runs, because assigning hint calls
        // setupSearchView, which reads binding.
        try {
            // binding view
            binding = ActionSearchBinding.inflate(LayoutInflater.from(context), this, true)

            // customized attributes
            readAttributes(attributes)

            // finish setup
            setupSearchView()
        } finally {
            // Recycled in finally, so the TypedArray is released even if inflation or setup
            // throws.
            attributes.recycle()
        }
    }

    /**
     * Assigning false does nothing; this setter can only request focus, never clear it.
     */
    var hasFocus: Boolean
        // search view focus
        get() = binding.searchView.hasFocus()
        set(value) {
            if (value) {
                // request focus for search view
                binding.searchView.requestFocus()
            }
        }

    /**
     * The only events sent are ON_START on attach and ON_STOP on detach, so observers see STARTED
     * at most, never RESUMED.
     */
    override val lifecycle: Lifecycle get() =
        // get lifecycle registry
        lifecycleRegistry

    /**
     * The lambda receives this view and its result decides whether the focus styling and keyboard
     * handling are skipped.
     */
    fun setOnFocused(onFocused: (SwiftSearchView) -> Boolean) {
        onFocusedListener = onFocused
    }

    fun setOnCancel(onCancel: () -> Unit) {
        onCancelListener = onCancel
    }

    private fun setupSearchView() {
        binding.searchView.run {
            // set custom query hint
            queryHint = hint

            // custom query listener
            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Returning false leaves the submit to SearchView's default action, which can
                    // use the searchable info set below.
                    override fun onQueryTextSubmit(query: String?): Boolean =
                        false

                    private fun dispatchQuery(query: String?) {
                        // update ui
                        updateQuery(query)
                    }

                    // Every text change is written back through updateQuery, which also shows or
                    // hides the cancel button.
                    override fun onQueryTextChange(newText: String?): Boolean {
                        dispatchQuery(query = newText)
                        return false
                    }
                }
            )

            // get search field
            findViewById<TextView>(IdRes.search_text)?.apply {
                // set text appearance
                setTextAppearance(TextAppearanceIds.search_query)

                // add text watcher
                addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {

                        }

                        private fun dispatchQuery(query: String?) {
                            // update ui
                            updateQuery(query)
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // This fires only when a deletion leaves the field empty, for example
                            // removing the last character (before = 1, s = ""). Passing null hides
                            // the cancel button.
                            if (before > 0 && s.isNullOrEmpty()) {
                                // clear  query
                                dispatchQuery(query = null)
                            }
                        }
                    }
                )

                // set listener
                setOnFocusChangeListener { view, focused ->
                    // ask whether focus handling is intercepted
                    val interceptor = this@SwiftSearchView.onFocusedListener?.invoke(this@SwiftSearchView)
                        ?: false

                    // search field context
                    val fieldContext = context

                    // check if has focus
                    if (focused && !interceptor) {
                        // elevate search view
                        this@SwiftSearchView.binding.searchView.apply {
                            // bring search view forward
                            elevation = 16f

                            // change background
                            background = ContextCompat.getDrawable(fieldContext, DrawableIds.search_background_focused)
                        }

                        // get input method manager
                        val inputMethodManager = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

                        // show keyboard
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    } else {
                        // lower search view
                        this@SwiftSearchView.binding.searchView.apply {
                            // send search view back
                            elevation = 0f

                            // change background
                            background = ContextCompat.getDrawable(fieldContext, DrawableIds.search_background)
                        }

                        // get input method manager
                        val inputMethodManager = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

                        // hide keyboard
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }

            // cancel button click
            binding.actionButton.setOnClickListener {
                // reset button position
                binding.actionButton.reset()

                // request root focus
                binding.root.requestFocus()

                // dispatch click listener
                onCancelListener?.invoke()

                // clear query
                updateQuery(query = null)
            }

            // get activity
            getActivity()?.apply {
                // get searchable info
                val info =
                    (getSystemService(Context.SEARCH_SERVICE) as? SearchManager)?.let {
                        // get searchable info
                        it.getSearchableInfo(componentName)
                    }

                // set search view info
                setSearchableInfo(info)
            }
        }
    }

    /**
     * Null and "" both leave the field empty and hide the cancel button; only non-empty text shows
     * it. submit = false, so no submit is triggered.
     */
    private fun updateQuery(query: String?) {
        // update search view query; only when it differs, as the field's own change listener calls
        // this with the field's text, and writing it back would fire that listener again
        if (binding.searchView.query.toString() != query.orEmpty()) binding.searchView.setQuery(query.orEmpty(), false)

        // has query text
        val hasQuery = query != null && query.isNotEmpty()

        // set cancel action availability
        binding.actionButton.visibility = if (hasQuery) VISIBLE else GONE
    }

    /**
     * When the attribute is absent, hint stays "" and no extra setup runs. A present but null
     * value becomes "".
     */
    private fun readAttributes(attributes: TypedArray) {
        val index = AttrIds.SwiftSearchView_hint

        // check existent attributes
        if (attributes.hasValue(index)) {
            // set value
            hint = attributes.getString(index).orEmpty()
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity. It returns null when none is
     * found, for example with an application context; in that case no searchable info is set.
     */
    private fun getActivity(): Activity? {
        // test context
        var ctx = context

        // check if is context wrapper
        while (ctx is ContextWrapper) {
            // check if current activity
            if (ctx is Activity) {
                // get activity
                return ctx
            }

            // get context recursive
            ctx = ctx.baseContext
        }

        // default not available
        return null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // start lifecycle
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * The lifecycle is stopped before super so observers still see an attached view.
     */
    override fun onDetachedFromWindow() {
        // stop lifecycle
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        super.onDetachedFromWindow()
    }

    /**
     * Like the cancel button, but without calling onCancelListener or moving focus to the root.
     */
    fun clearQuery() {
        // clear query text
        updateQuery(query = null)
    }

    /**
     * submit = true calls onQueryTextSubmit, which returns false, so the default submit runs. If
     * the field held focus, clearing it runs its focus listener with focused = false, which lowers
     * the view and hides the keyboard.
     */
    fun setQuery(query: String) {
        // set query text
        binding.searchView.setQuery(query, true)

        // remove focus
        binding.searchView.clearFocus()
    }
}
