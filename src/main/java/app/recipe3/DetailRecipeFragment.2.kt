package app.recipe3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar
import kotlinx.coroutines.flow.flow
import recipedetail.DetailRecipeAction
import recipedetail.DetailRecipeState
import recipedetail.DetailRecipeViewModel
import scan.result.ScanResult
import util.RecipeUtils

/**
 * Recipe detail screen. The recipe comes from fragment arguments or the host activity's intent,
 * and loading is driven through DetailRecipeViewModel.
 */
class DetailRecipeFragment :
    BaseViewModelFragment<DetailRecipeViewModel, DetailRecipeState, DetailRecipeAction>(),
    BaseRecyclerAdapter.OnItemClickListener<DetailRecipeItem> {

    private var title: String? = null
    private var recipe: DetailRecipeItem? = null
    private val recipeLiveData = MutableLiveData<DetailRecipeItem>()
    private val recipeItems = ArrayList<DetailRecipeItem>()

    companion object Factory {

        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_ID = "EXTRA_ID"

        // EXTRA_ID is stored only for a non-null item, so getExtra(EXTRA_ID) reads null when none
        // was passed.
        fun newInstance(title: String, item: DetailRecipeItem?): Fragment =
            DetailRecipeFragment().apply {
                this.arguments = Bundle().apply {
                    putString(EXTRA_TITLE, title)
                    if (item != null) {
                        this.putParcelable(EXTRA_ID, item)
                    }
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_barcode_recipe_detail

    /**
     * LoadAction is dispatched only when the title property is non-null. Otherwise no load starts.
     */
    override fun setupViews2() {
        title?.let {
            val action = DetailRecipeAction.LoadAction(it)
            viewModel.dispatch(action)
        }
    }

    override fun setupViews() {
        // This local shadows the title property. It falls back to R.string.recipes_title when no
        // EXTRA_TITLE argument is set.
        var title: String? = getExtra(EXTRA_TITLE)
        if (title == null) {
            title = getString(R.string.recipes_title)
        }

        recipe = getExtra(EXTRA_ID)
        // An EXTRA_ID on the activity intent wins over the fragment argument. The cast throws if
        // that extra holds anything other than a DetailRecipeItem.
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
        // The toolbar becomes the support action bar. Clearing the activity title keeps the
        // activity label off it.
        view?.findViewById<SwiftToolbar>(R.id.toolbar)?.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_white))
            (activity as AppCompatActivity).let { activity ->
                activity.setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
                activity.supportActionBar?.t(true)
                activity.supportActionBar?.u(true)
                activity.title = ""
            }
        }

        view?.findViewById<ImageView>(R.id.recipe_detail_image)?.apply {
            val photo = recipe?.featuredImage
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_name)?.apply {
            this.text = recipe?.name
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_duration)?.apply {
            val duration = getString(R.string.recipe_detail_duration)
            // Removes the " min" suffix so the rest parses as minutes, e.g. "25 min" becomes 25.
            // Any other leftover text makes toInt throw NumberFormatException.
            recipe?.preparationTime?.replace(" min", "")?.let {
                RecipeUtils.createDuration(context, it.toInt()).uppercase()
            }
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_portions)?.apply {
            val quantity = getString(R.string.recipe_detail_portions)
            recipe?.quantity?.uppercase()
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)?.apply {
            // A null or empty difficulty hides both the label and its shadow view. This leaves no
            // empty badge.
            if (recipe?.difficulty == null || recipe?.difficulty?.isEmpty() == true) {
                view?.findViewById<View>(R.id.shadow_difficulty)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)?.visibility = View.GONE
            } else {
                view?.findViewById<AppCompatTextView>(R.id.recipe_detail_difficulty)
                recipe?.difficulty?.uppercase()
            }
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_details_ingredients)?.apply {
            var ingredients = getString(R.string.recipe_detail_ingredients)
            recipe?.ingredientsList
        }

        view?.findViewById<AppCompatTextView>(R.id.recipe_details_prepare)?.apply {
            var prepare = getString(R.string.recipe_detail_prepare_mode)
            recipe?.preparationMode
        }
    }

    private fun hideProgress() {
        setProgressVisibility(View.GONE)
    }

    private fun setProgressVisibility(visibility: Int) {
        view?.findViewById<ProgressBar>(R.id.recipe_detail_image_progress)?.apply {
            this.visibility = visibility
        }
    }

    /**
     * Loading leaves the progress bar as laid out. LoadSuccess hides it, and LoadError only
     * replaces the not-found subtitle.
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

    override fun bindView(view: View, item: DetailRecipeItem) {}
}
