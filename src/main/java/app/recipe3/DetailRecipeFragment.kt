/*
 * Two fragments share the DetailRecipeViewModel flow: setup code reads arguments or the host
 * activity's intent into fields and fills views from them, and actions dispatched to the view
 * model come back through renderState. BarCodeRecipeFragment shows a scanned product with a
 * carousel of related recipes. Tapping a recipe dispatches a LoadAction with its id, and a
 * LoadSuccess opens the recipe detail activity and finishes the current one. DetailRecipeFragment
 * shows one DetailRecipeItem's image, timing, portions, difficulty, ingredients and preparation
 * steps. In both fragments an intent extra replaces the fragment argument of the same key, and a
 * LoadError fills the not-found subtitle.
 */
package app.recipe3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelFragment
import app.mapper.toDetailRecipeItem
import carousel.CarouselItem
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.BarCodeRecipeDetailActivity
import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.carousel.CarouselCardView
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import deeplink.DeepLinkFactory as Navigator
import kotlinx.coroutines.flow.flow
import recipedetail.DetailRecipeAction
import recipedetail.DetailRecipeState
import recipedetail.DetailRecipeViewModel
import scan.result.ScanResult
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import utils.RecipeUtils

/**
 * Screen that displays a [BarCodeRecipeItem] read from a barcode:
 * its product and the recipes related to it.
 */
internal class BarCodeRecipeFragment :
    BaseViewModelFragment<DetailRecipeViewModel, DetailRecipeState, DetailRecipeAction>(),
    BaseRecyclerAdapter.OnItemClickListener<DetailRecipe> {
    /**
     * When non-null, setupViews2 dispatches a LoadAction with this value as its argument.
     */
    private var storedTitle: String? = null
    /**
     * Set in setupViews and read by setupObservers; while it is null, the name and description get
     * null text and no carousel items are set.
     */
    private var recipeItem: BarCodeRecipeItem? = null
    private val recipeLiveData = MutableLiveData<DetailRecipe>()
    private val recipeList = ArrayList<DetailRecipe>()

    /**
     * Inflates the fragment's layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_request_recipe, container, false)

    /**
     * Setups views and fields with data saved in the activity's fields.
     */
    override fun setupViews() {
        // A missing title falls back to the default recipes title string.
        val title = getExtra("EXTRA_TITLE") as String? ?: getString(R.string.recipes_title)
        recipeItem = getExtra("EXTRA_BARCODE_RECIPE_ITEM") as BarCodeRecipeItem?

        if (requireActivity().intent.hasExtra("EXTRA_BARCODE_RECIPE_ITEM")) {
            // An extra of the same key on the host activity's intent replaces the fragment
            // argument, read here as a Serializable.
            recipeItem = requireActivity().intent.getSerializableExtra("EXTRA_BARCODE_RECIPE_ITEM") as BarCodeRecipeItem
        }
    }

    /**
     * Setups views observers.
     */
    override fun setupObservers() {
        // Runs only when the layout has the toolbar; the host must be an AppCompatActivity or the
        // cast below throws.
        view?.findViewById<SwiftToolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.main_white))

            (activity as AppCompatActivity).apply {
                // The toolbar becomes the action bar with an up arrow, and the empty title keeps
                // the activity label out of it.
                setSupportActionBar(view?.findViewById(R.id.toolbar))
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                title = ""
            }
        }

        view?.findViewById<TextView>(R.id.tv_recipe_name)?.text = recipeItem?.product?.skuName

        view?.findViewById<TextView>(R.id.tv_recipe_description)?.text = recipeItem?.product?.description

        // The scan button leaves for the scanner instead of loading anything on this screen.
        view?.findViewById<ActionButton>(R.id.ab_scan)?.setOnClickListener { openScanner() }

        // Each carousel entry keeps its recipe id, so a tap loads the detail of exactly that
        // recipe.
        recipeItem?.let {
            view?.findViewById<CarouselCardView>(R.id.recipes)?.apply {
                items = it.recipes!!.toCarouselItems()!!.toMutableList()

                // observeItems hands over the tapped CarouselItem, and its id goes to
                // dispatchSearch.
                observeItems {
                    dispatchSearch(it.id)
                }
            }
        }
    }

    /**
     * Call search of a recipe by given id.
     *
     * @param itemId Id of a recipe to search.
     */
    private fun dispatchSearch(itemId: String) {
        // Shows the loader before the request; it is hidden again in navigateToDetail on
        // LoadSuccess or in renderState on LoadError.
        setLoadingVisibility(View.VISIBLE)
        viewModel.dispatch(DetailRecipeAction.LoadAction(itemId))
    }

    /**
     * Requests the recipe for [storedTitle], if it is set.
     */
    override fun setupViews2() {
        storedTitle?.let { viewModel.dispatch(DetailRecipeAction.LoadAction(it)) }
    }

    /**
     * Update the UI according to the given State.
     */
    override fun renderState(state: DetailRecipeState) {
        // Loading leaves the loader as dispatchSearch set it; success leaves this screen; an error
        // hides the loader and shows the not-found text.
        when (state) {
            is DetailRecipeState.Loading -> {
                // Cold flow; nothing collects it here.
                flow<ScanResult> { emit(ScanResult.BackToMain(true)) }
            }
            is DetailRecipeState.LoadSuccess -> navigateToDetail(state.recipe)
            is DetailRecipeState.LoadError -> {
                setLoadingVisibility(View.GONE)
                view?.findViewById<TextView>(R.id.subtitle_notfound)?.text =
                    getString(R.string.subtitle_notfound_error)
            }
        }
    }

    /**
     * Navigates to detail's recipe screen.
     *
     * @param recipe All data for a recipe to be displayed.
     */
    private fun navigateToDetail(recipe: DetailRecipe) {
        setLoadingVisibility(View.GONE)
        // Converts the loaded DetailRecipe to a DetailRecipeItem for the detail activity, then
        // finishes this activity so that back does not return to the scan result.
        startActivity(BarCodeRecipeDetailActivity.createIntent(requireContext(), recipe.toDetailRecipeItem()))
        activity?.finish()
    }

    /**
     * Opens the barcode scanner for recipes.
     */
    private fun openScanner() {
        // Clears any loader left over from a pending search before leaving for the scanner.
        setLoadingVisibility(View.GONE)

        val type = BarCodeInfoType.RECIPE
        // The scanner is reached through an implicit ACTION_VIEW intent on the deep link scheme's
        // /scan/recipe path, with BarCodeInfoType.RECIPE passed as the type extra.
        val scanRequestIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "${Navigator.scheme}/scan/recipe"
            )
        ).apply {
            putExtra("type", type)
        }
        startActivity(scanRequestIntent)
    }

    /**
     * Converts a list of [DetailRecipeItem]s to a list of [CarouselItem].
     *
     * @return A list of [CarouselItem] converted from actual kind [DetailRecipeItem] list.
     */
    private fun List<DetailRecipeItem>?.toCarouselItems() =
        this?.map {
            // The name is lowercased and then its first letter is capitalized, so "PICANHA ASSADA"
            // becomes "Picanha assada"; a missing image becomes an empty string, and a null list
            // yields null.
            CarouselItem(
                it.id,
                it.name.lowercase().capitalize(),
                it.featuredImage ?: ""
            )
        }?.toList()

    /**
     * Changes the visibility of the loading indicator.
     *
     * @param visibility View.VISIBLE or View.GONE value.
     */
    private fun setLoadingVisibility(visibility: Int) {
        // Does nothing when the view is gone or the layout has no pb_loading.
        view?.findViewById<View>(R.id.pb_loading)?.visibility = visibility
    }

    /**
     * Item clicks are not handled on this screen.
     *
     * @param view Clicked item.
     * @param item Item's data that were clicked.
     */
    override fun onItemClick(view: View, item: DetailRecipe) = Unit

    /**
     * Matches the layout inflated in onCreateView.
     */
    override fun getLayoutId(): Int = R.layout.fragment_request_recipe

    companion object {
        fun newInstance(
            title: String,
            recipe: BarCodeRecipeItem
        ): Fragment = BarCodeRecipeFragment().apply {
            // Stores the title and item under the same keys that setupViews reads back.
            arguments = Bundle().apply {
                putString("EXTRA_TITLE", title)
                putParcelable("EXTRA_BARCODE_RECIPE_ITEM", recipe)
            }
        }
    }
}

/**
 * Shows one recipe's full detail. The recipe comes from an argument or an intent extra, and the
 * view model's states drive only the progress bar and the error text.
 */
class DetailRecipeFragment :
    BaseViewModelFragment<DetailRecipeViewModel, DetailRecipeState, DetailRecipeAction>(),
    BaseRecyclerAdapter.OnItemClickListener<DetailRecipeItem> {

    /**
     * When non-null, setupViews2 dispatches a LoadAction with it.
     */
    private var title: String? = null
    /**
     * Source of every field filled in setupObservers; views get null text or only their labels
     * while it is null.
     */
    private var recipe: DetailRecipeItem? = null
    private val recipeLiveData = MutableLiveData<DetailRecipeItem>()
    private val recipeItems = ArrayList<DetailRecipeItem>()

    companion object Factory {

        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_ID = "EXTRA_ID"

        fun newInstance(title: String, item: DetailRecipeItem?): Fragment =
            DetailRecipeFragment().apply {
                this.arguments = Bundle().apply {
                    putString(EXTRA_TITLE, title)
                    // A null item leaves EXTRA_ID out, so recipe stays null unless the host intent
                    // carries that extra.
                    if (item != null) {
                        this.putParcelable(EXTRA_ID, item)
                    }
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_barcode_recipe_detail

    override fun setupViews2() {
        title?.let {
            val action = DetailRecipeAction.LoadAction(it)
            viewModel.dispatch(action)
        }
    }

    override fun setupViews() {
        var title: String? = getExtra(EXTRA_TITLE)
        if (title == null) {
            title = getString(R.string.recipes_title)
        }

        recipe = getExtra(EXTRA_ID)
        // The host intent's extra replaces the argument value, read as a Serializable.
        if (requireActivity().intent.hasExtra(EXTRA_ID)) {
            recipe = requireActivity().intent.getSerializableExtra(EXTRA_ID) as DetailRecipeItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_barcode_recipe_detail, container, false)
    }

    override fun setupObservers() {
        // Same toolbar setup as BarCodeRecipeFragment: white background, the toolbar as action bar
        // with an up arrow, and an empty activity title.
        view?.findViewById<SwiftToolbar>(R.id.toolbar)?.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_white))
            (activity as AppCompatActivity).let { activity ->
                activity.setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setDisplayShowHomeEnabled(true)
                activity.title = ""
            }
        }

        view?.findViewById<ImageView>(R.id.recipe_detail_image)?.apply {
            val photo = recipe?.featuredImage
            // Glide loads featuredImage into the header image view asynchronously.
            Glide.with(this).load(photo).into(this)
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_name)?.apply {
            this.text = recipe?.name
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_duration)?.apply {
            // When parsing succeeds, the view shows the label, a line break and the uppercased
            // duration from RecipeUtils; otherwise its text is left unchanged.
            val duration = getString(R.string.recipe_detail_duration)
            // Removes the " min" suffix so the rest parses as minutes, e.g. "25 min" becomes 25.
            // Any other leftover text leaves the duration unset.
            recipe?.preparationTime?.replace(" min", "")?.toIntOrNull()?.let {
                RecipeUtils.createDuration(context, it).uppercase()
            }?.let { this.text = "$duration\n$it" }
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_portions)?.apply {
            val quantity = getString(R.string.recipe_detail_portions)
            // Portions are written only when quantity is set, as the label, a line break and the
            // uppercased value.
            recipe?.quantity?.uppercase()?.let { this.text = "$quantity\n$it" }
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)?.apply {
            // A null or empty difficulty hides both the shadow and the text view so no blank slot
            // is left; any other value is shown uppercased.
            if (recipe?.difficulty == null || recipe?.difficulty?.isEmpty() == true) {
                view?.findViewById<View>(R.id.shadow_difficulty)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)?.visibility = View.GONE
            } else {
                view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)
                this.text = recipe?.difficulty?.uppercase()
            }
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_details_ingredients)?.apply {
            // The label is always shown, and the ingredient list is appended on a new line only
            // when present.
            var ingredients = getString(R.string.recipe_detail_ingredients)
            recipe?.ingredientsList?.let { ingredients += "\n$it" }
            this.text = ingredients
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_details_prepare)?.apply {
            // Same pattern for the preparation steps: the label alone, or the label followed by
            // the steps on a new line.
            var prepare = getString(R.string.recipe_detail_prepare_mode)
            recipe?.preparationMode?.let { prepare += "\n$it" }
            this.text = prepare
        }
    }

    private fun hideProgress() {
        // The image progress bar is hidden only when renderState receives LoadSuccess.
        setProgressVisibility(View.GONE)
    }

    private fun setProgressVisibility(visibility: Int) {
        view?.findViewById<ProgressBar>(R.id.recipe_detail_image_progress)?.apply {
            this.visibility = visibility
        }
    }

    /**
     * Only the progress bar and the not-found subtitle react to states; the recipe fields are
     * filled in setupObservers alone.
     */
    override fun renderState(state: DetailRecipeState) {
        when (state) {
            is DetailRecipeState.Loading -> {
                flow<ScanResult> { emit(ScanResult.BackToMain(true)) }
            }
            is DetailRecipeState.LoadSuccess -> {
                hideProgress()
            }
            is DetailRecipeState.LoadError -> {
                view?.findViewById<TextView>(R.id.subtitle_notfound)?.text =
                    getString(R.string.subtitle_notfound_error)
            }
        }
    }

    override fun onItemClick(view: View, item: DetailRecipeItem) {}
}
