/*
 * Shows a grid of recipes chosen by product, collection or category, and opens a recipe's detail
 * screen. setupViews reads the title, product id, collection and category into fields, and
 * setupViews2 dispatches a load action for each one that is set. renderState turns each
 * RecipesState into the spinner, the grid or a detail activity. Tapping a grid item dispatches a
 * details request, and the DataDetails state that comes back starts the detail activity.
 */
package app.recipes

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelFragment
import app.core.ext.dpToPx
import app.home.adapter.RecipeSearchAdapter
import app.recipes.action.RecipeAction
import app.recipes.viewmodel.RecipesViewModel
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.RecipeDetailActivity
import com.ellaria.mercadocarne.client.features.recipes.main.model.CollectionItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar
import com.ellaria.mercadocarne.core.models.responses.Occasions
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

class RecipesFragment : BaseViewModelFragment<RecipesViewModel, RecipesState, RecipeAction>(),
    BaseRecyclerAdapter.OnItemClickListener<Occasions> {

    private var title: String = ""
    private var productId: String? = null
    private var collection: CollectionItem? = null
    private var category: RecipeCategoryItem? = null

    override fun onItemClick(view: View, item: Occasions) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recipes
    }

    /**
     * Reads fields that setupViews fills, so it must run after it; when more than one source is
     * set, every matching action is dispatched in this order.
     */
    override fun setupViews2() {
        productId?.let { viewModel.dispatch(RecipeAction.RecipesByProductId(it)) }
        collection?.let { viewModel.dispatch(RecipeAction.RecipesByCollection(it)) }
        category?.let { viewModel.dispatch(RecipeAction.RecipesFromCategory(it)) }
    }

    /**
     * Used as an expression over the sealed state, so a new RecipesState subclass will not compile
     * until it gets a branch; Failure only hides the spinner.
     */
    override fun renderState(state: RecipesState): Unit = when (state) {
        RecipesState.Loading -> setLoadingVisibility(View.VISIBLE)
        is RecipesState.Failure -> setLoadingVisibility(View.GONE)
        is RecipesState.Data -> showRecipes(state.list)
        is RecipesState.DataDetails -> openRecipe(state.recipe)
    }

    private fun openRecipe(recipe: RecipeItem) {
        startActivity(RecipeDetailActivity.createIntent(requireContext(), recipe))
    }

    override fun setupViews() {
        // Falls back to the recipes_title string when no title extra is present.
        title = getExtra<String?>("EXTRA_TITLE") ?: getString(R.string.recipes_title)
        productId = getExtra<String?>("EXTRA_PRODUCT_ID")
        // Collection and category come from the hosting activity's intent
        if (requireActivity().intent.hasExtra("EXTRA_OCCASIONS")) {
            collection = requireActivity().intent.getParcelableExtra<CollectionItem?>("EXTRA_OCCASIONS")
        }
        // The cast requires this extra to hold a non-null RecipeCategoryItem.
        if (requireActivity().intent.hasExtra("EXTRA_CATEGORY")) {
            category = requireActivity().intent.getSerializableExtra("EXTRA_CATEGORY") as RecipeCategoryItem
        }
    }

    override fun setupObservers() {
        view?.findViewById<SwiftToolbar>(R.id.toolbar)?.setTitle(title)

        (activity as AppCompatActivity).apply {
            setSupportActionBar(view?.findViewById(R.id.toolbar))
            supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
        }
    }

    private fun showRecipes(list: List<RecipeItem>) {
        setLoadingVisibility(View.GONE)
        // On each Data state a fresh adapter over a copy of the list replaces any earlier one, and
        // the grid is made visible.
        view?.findViewById<RecyclerView?>(R.id.recipe_list_grid)?.apply {
            val itemSpacing = (-16).dpToPx(requireContext())
            adapter = RecipeSearchAdapter(
                itemSpacing,
                list.toMutableList(),
                listener = object : BaseRecyclerAdapter.OnItemClickListener<RecipeItem> {
                    override fun onItemClick(view: View, item: RecipeItem) {
                        viewModel.dispatch(RecipeAction.RecipesDetails(item.id))
                    }
                }
            )
            visibility = View.VISIBLE
        }
    }

    private fun setLoadingVisibility(visibility: Int) {
        // Does nothing when the view or the spinner is absent.
        view?.findViewById<View?>(R.id.pb_loading)?.apply {
            this.visibility = visibility
        }
    }

    companion object {
        /**
         * Collection and category are stored only when non-null.
         */
        fun newInstance(title: String, collection: CollectionItem?, category: RecipeCategoryItem?): Fragment = RecipesFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_TITLE", title)
                collection?.let {
                    putParcelable("EXTRA_OCCASIONS", collection)
                }
                category?.let {
                    putSerializable("EXTRA_CATEGORY", category)
                }
            }
        }

        /**
         * Puts the title and product id under the same keys that setupViews reads back.
         */
        fun newInstanceForProduct(
            title: String,
            productId: String
        ): Fragment = RecipesFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_TITLE", title)
                putString("EXTRA_PRODUCT_ID", productId)
            }
        }
    }
}
