/*
 * Recipe search screen: before a query it shows suggestion lists of categories, occasions and
 * collections, and after a query it shows a paged result list. User input is turned into
 * SearchAction values dispatched to the view model, and each RecipeSearchState it sends back is
 * handled in renderState, which switches the visible panel and refills four activity-owned lists.
 * The adapters hold those same list instances, so the lists are changed in place and the adapters
 * are then notified or rebuilt. Startup order matters: setupViews dispatches Dismiss then Initial,
 * and a CategoriesResult is answered with a Clear dispatch.
 */
package com.ellaria.mercadocarne.client.features.recipes.search.ui

import app.search5.SearchAction
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.RecipeDetailActivity
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import com.ellaria.mercadocarne.client.features.recipes.main.ui.RecipesActivity
import com.ellaria.mercadocarne.core.models.responses.Collection
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem
import app.core.ext.dpToPx
import app.home.adapter.CollectionsAdapter
import app.home.adapter.RecipeCategoriesAdapter
import app.home.adapter.RecipeHighlightsAdapter
import app.home.adapter.RecipeSearchAdapter
import app.home.adapter.RecipeSearchState
import app.mapper.toCollectionItem
import ui2.hideKeyboard
import app.recipes.search.RecipesSearchViewModel

/**
 * Binds RecipesSearchViewModel to this screen; every state it emits arrives in renderState, and
 * every user action leaves through viewModel.dispatch.
 */
class RecipesSearchActivity : BaseViewModelActivity<RecipesSearchViewModel, RecipeSearchState, SearchAction>() {

    /**
     * Backing list of RecipeSearchAdapter; it must stay the same instance, because rows are added
     * and removed here and the adapter is only told the changed ranges.
     */
    private val recipes = mutableListOf<RecipeItem>()
    /**
     * Given to RecipeCategoriesAdapter in setupSuggestionLists and refilled in place from
     * CategoriesResult.
     */
    private val categories = mutableListOf<RecipeCategoryItem>()
    /**
     * Given to RecipeHighlightsAdapter and refilled from OccasionsResult.
     */
    private val occasions = mutableListOf<RecipeItem>()
    /**
     * Given to CollectionsAdapter and refilled from CollectionsResult.
     */
    private val collections = mutableListOf<Collection>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in animation when opening; finish plays the reverse pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView("Receitas")
    }

    /**
     * Overridden so that every way of closing the screen plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recipe_search
    }

    /**
     * Nothing is done on connection loss; onConnectionRestored still resets progress.
     */
    override fun onConnectionLost() {}

    override fun initViews() {}

    /**
     * Wires the result list first, then the search field's listeners, and finally drops focus so
     * the keyboard does not open on start.
     */
    override fun initData() {
        setupRecipesView()
        // Returns true for every editor action, not only search, so the field consumes them all.
        findViewById<EditText>(R.id.edtSearchRecipes)?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                trackScreenView("Busca por voz")
                // Tells the adapter that all current rows are gone, so a new query starts from an
                // empty list.
                findViewById<RecyclerView>(R.id.recipesView)?.adapter?.notifyItemRangeRemoved(0, recipes.size)
                // A new query always asks for page 0; later pages come from setOnLoadPage.
                viewModel.dispatch(SearchAction.Search(v.text.toString(), 0))
                hideKeyboard()
                // Emptying the list here lets showResults append the first page at position 0.
                recipes.clear()
                findViewById<View>(R.id.nsvRecipes)?.visibility = View.GONE
                findViewById<View>(R.id.recipesView)?.visibility = View.GONE
            }
            true
        }
        findViewById<EditText>(R.id.edtSearchRecipes)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the field holds text, e.g. "frango" shows it and
                // "" hides it.
                findViewById<View>(R.id.ivSearchEmpty)?.visibility = if (s?.isNotEmpty() == true) VISIBLE else GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Gaining focus reveals the cancel text; only the cancel click in setupToolbar hides it
        // again.
        findViewById<EditText>(R.id.edtSearchRecipes)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.tvSearchCancel).visibility = if (hasFocus) VISIBLE else GONE
            }
        }

        findViewById<ImageView>(R.id.ivSearchEmpty)?.setOnClickListener {
            // Setting empty text also fires afterTextChanged, which hides this same icon.
            findViewById<EditText>(R.id.edtSearchRecipes)?.setText("")
        }

        // Start with the search field unfocused and the keyboard hidden
        resetFocus()
    }

    // It resets the focus of the search view. Consequently, removes focus of keyboard.
    private fun resetFocus() {
        findViewById<View>(R.id.edtSearchRecipes)?.clearFocus()
        findViewById<View>(R.id.nsvRecipes)?.requestFocus()
        hideKeyboard()
    }

    /**
     * Hides both the suggestions and the results so only the empty panel with the given message is
     * visible.
     */
    private fun showEmptyState(message: String) {
        findViewById<View>(R.id.nsvRecipes)?.visibility = View.GONE
        findViewById<View>(R.id.recipesView)?.visibility = View.GONE
        findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.emptyTextViewDesc)?.text = message
        trackScreenView("Busca de receitas - Vazio")
    }

    override fun setupViews() {
        // Dismiss is sent before Initial, so the initial load is requested after the dismiss.
        viewModel.dispatch(SearchAction.Dismiss)
        viewModel.dispatch(SearchAction.Initial)
    }

    private fun showSnackbar(message: String) {
        // Anchored on the root layout clRecipeSearch and shown for the long duration.
        Snackbar.make(
            findViewById(R.id.clRecipeSearch),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun setLoading(value: Boolean) {
        // pbLoading is the spinner for a first load; pbLoadingPage is for a further page.
        findViewById<View>(R.id.pbLoading)?.visibility = if (value) VISIBLE else GONE
    }

    private fun setPageLoading(value: Boolean) {
        findViewById<View>(R.id.pbLoadingPage)?.visibility = if (value) VISIBLE else GONE
    }

    /**
     * Appends a page rather than replacing. With 20 rows shown and 10 arriving, the list grows to
     * 30 and the insert is reported at start 20, count 10.
     */
    private fun showResults(recipes: List<RecipeItem>) {
        findViewById<View>(R.id.nsvRecipes)?.visibility = View.GONE
        findViewById<View>(R.id.recipesView)?.visibility = VISIBLE
        findViewById<View>(R.id.emptyView)?.visibility = View.GONE
        // The parameter shadows the field, so this.recipes is the adapter's backing list.
        this.recipes.addAll(recipes)
        hideKeyboard()
        findViewById<InfiniteRecyclerView>(R.id.recipesView)?.apply {
            // Resets the view's loading flag once a page has arrived.
            loading = false
            visibility = VISIBLE
            adapter?.notifyItemRangeInserted(this@RecipesSearchActivity.recipes.size - recipes.size, recipes.size)
        }

        trackScreenView("Busca de receitas - Resultado")
    }

    private fun setupRecipesView() {
        findViewById<InfiniteRecyclerView>(R.id.recipesView)?.apply {
            // A padding of -16 dp, converted to pixels for this context, is passed to the adapter.
            val padding = dpToPx(-16, context)
            setAdapter(RecipeSearchAdapter(padding, recipes, object : BaseRecyclerAdapter.OnItemClickListener<RecipeItem> {
                override fun onItemClick(view: View, item: RecipeItem) {
                    // Navigation is not done here: the view model replies with DetailsData, and
                    // renderState opens the detail screen.
                    viewModel.dispatch(SearchAction.RecipesDetails(item.id))
                }
            }))
            setHasFixedSize(true)
            // Requests page + 1 for the text currently in the field; if the field text is null,
            // nothing is dispatched.
            setOnLoadPage { page ->
                findViewById<EditText>(R.id.edtSearchRecipes)?.text?.let {
                    viewModel.dispatch(SearchAction.Search(it.toString(), page + 1))
                }
            }
            // Scrolling the results moves focus to the list and hides the keyboard so the field
            // stops editing.
            setScrollListener {
                findViewById<View>(R.id.edtSearchRecipes)?.clearFocus()
                findViewById<View>(R.id.recipesView)?.requestFocus()
                hideKeyboard()
            }
        }
    }

    /**
     * Called from onCreate, so the toolbar and the cancel handler exist before initData runs.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.recipes_title))
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_dark)
        }
        // Cancel returns to the suggestion view: it hides results, the empty panel and itself, and
        // empties the query.
        findViewById<TextView?>(R.id.tvSearchCancel)?.setOnClickListener {
            findViewById<View?>(R.id.tvSearchCancel)?.visibility = View.GONE
            findViewById<View?>(R.id.recipesView)?.visibility = View.GONE
            findViewById<View?>(R.id.emptyView)?.visibility = View.GONE
            findViewById<View?>(R.id.nsvRecipes)?.visibility = VISIBLE
            findViewById<View?>(R.id.nsvRecipes)?.requestFocus()
            findViewById<EditText?>(R.id.edtSearchRecipes)?.setText("")
            hideKeyboard()
        }
    }

    /**
     * Rebuilds all three suggestion adapters from the current lists, so whichever result arrives
     * later shows the data of both.
     */
    private fun setupSuggestionLists() {
        findViewById<View?>(R.id.nsvRecipes)?.visibility = VISIBLE
        findViewById<View?>(R.id.recipesView)?.visibility = View.GONE

        val categoriesAdapter =
            RecipeCategoriesAdapter(
                dpToPx(-16, this),
                categories
            ) { recipeCategoryItem ->
                RecipesActivity.launchWithCategory(this, recipeCategoryItem)
                trackScreenView("Receitas por categoria")
            }
        val occasionsAdapter = RecipeHighlightsAdapter(dpToPx(-16, this), occasions) {
            // Occasion taps go through the view model, like search results, and end in
            // DetailsData.
            viewModel.dispatch(SearchAction.RecipesDetails(it.id))
        }
        findViewById<RecyclerView>(R.id.rvRecipeForYou)?.apply {
            adapter = categoriesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this@apply.clearFocus()
                }
            })
            // Takes focus from the search field once the suggestions are shown.
            requestFocus()
        }

        findViewById<RecyclerView>(R.id.rvRecipeOccasions)?.apply {
            adapter = occasionsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this@apply.clearFocus()
                }
            })
        }

        val collectionsAdapter = CollectionsAdapter(collections) {
            // The collection is mapped with toCollectionItem before launching RecipesActivity.
            RecipesActivity.launchWithCollection(this, it.toCollectionItem())
            trackScreenView("Receitas por coleção")
        }
        findViewById<RecyclerView>(R.id.rvRecipes)?.apply {
            adapter = collectionsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this@apply.clearFocus()
                }
            })
        }

        // Any scroll of the suggestions container clears the field's focus and hides the keyboard
        // through resetFocus.
        findViewById<NestedScrollView>(R.id.nsvRecipes)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                resetFocus()
            }
        )
    }

    override fun renderState(state: RecipeSearchState) {
        // Both spinners are hidden first, so each state ends with at most the one its branch turns
        // back on.
        setLoading(false)
        setPageLoading(false)

        when (state) {
            is RecipeSearchState.Loading -> setLoading(true)
            is RecipeSearchState.Idle -> setPageLoading(true)
            is RecipeSearchState.RecipeResult -> showResults(state.result)
            is RecipeSearchState.Empty -> showEmptyState(getString(R.string.empty_recipes))
            is RecipeSearchState.Cancelled -> {
                // Builds HTML from the message plus the current query in bold, and passes the
                // parsed text on as a String.
                showEmptyState(
                    Html.fromHtml(
                        getString(R.string.empty_search_recipe) + " <b>" +
                                findViewById<EditText>(R.id.edtSearchRecipes)?.text.toString() + "</b>"
                    ).toString()
                )
            }
            is RecipeSearchState.Failure -> showSnackbar(state.message)
            is RecipeSearchState.CategoriesResult -> {
                // Categories are only stored here; they appear when a later occasions or
                // collections result calls setupSuggestionLists.
                categories.clear()
                categories.addAll(state.categories)
                // Answers the categories result with Clear, so the next step of the startup
                // sequence follows from it.
                viewModel.dispatch(SearchAction.Clear)
            }
            is RecipeSearchState.OccasionsResult -> {
                occasions.clear()
                occasions.addAll(state.occasions)
                setupSuggestionLists()
            }
            is RecipeSearchState.DetailsData -> {
                // Opens recipe details for taps on both search results and occasions.
                startActivity(RecipeDetailActivity.createIntent(this, state.recipe))
            }

            is RecipeSearchState.CollectionsResult -> {
                // Replaced in place so CollectionsAdapter's list instance stays the same before
                // the lists are rebuilt.
                collections.clear()
                collections.addAll(state.collections)
                setupSuggestionLists()
            }
        }
    }

    override fun onConnectionRestored() {
        // Delegates to the base activity's resetProgress when the connection returns.
        resetProgress()
    }

    companion object
}
