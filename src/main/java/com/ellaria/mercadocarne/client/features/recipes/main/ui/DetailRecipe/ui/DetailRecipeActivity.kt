/*
 * Shows the recipes linked to a scanned product. On resume it takes a BarCodeRecipeItem from the
 * launching intent, fills the name and description views, and lists the recipes in a carousel.
 * Picking a carousel item shows the loader and dispatches a load action to the view model.
 * renderState then opens the recipe in a dialog on success, or shows a not-found message on error.
 * Dismissing that dialog restarts the scanner view, and the scan button reopens the scanner
 * through a deep link and closes this screen.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.ui.DetailRecipe.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base2.BaseViewModelActivity
import carousel.CarouselItem
import app.dialog3.DialogFactory
import app.mapper.RecipeMappers
import app.recipe3.DetailRecipeFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.carousel.CarouselCardView
import com.ellaria.mercadocarne.components.widgets.scanner.ScannerView
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import deeplink.DeepLinkFactory
import events.DetailRecipeEvent
import kotlinx.coroutines.flow.flow
import recipedetail.DetailRecipeAction
import recipedetail.DetailRecipeState
import recipedetail.DetailRecipeViewModel

class DetailRecipeActivity : BaseViewModelActivity<DetailRecipeViewModel, DetailRecipeState, DetailRecipeAction>() {
    private lateinit var barCodeRecipeItem: BarCodeRecipeItem
    override fun getLayoutResId() = R.layout.fragment_request_recipe

    companion object

    /**
     * Opens the scanner screen through the app's deep-link scheme, with the recipe type as an
     * extra. finish() then removes this activity from the back stack, so going back from the
     * scanner does not return here.
     */
    private fun onScanClicked() {
        setLoadingVisibility(View.GONE)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${DeepLinkFactory.scheme}/scan/recipe"))
        intent.putExtra("type", BarCodeInfoType.RECIPE)
        startActivity(intent)
        finish()
    }

    /**
     * The loader stays visible until renderState handles the resulting success or error state;
     * both of those paths hide it again.
     */
    private fun onRecipeSelected(recipeId: String) {
        setLoadingVisibility(View.VISIBLE)
        viewModel.dispatch(DetailRecipeAction.LoadAction(recipeId))
    }

    /**
     * Names are lowercased and then get a capital first letter, so "PICANHA ASSADA" becomes
     * "Picanha assada". A missing featured image becomes an empty URL, and a null list yields
     * null.
     */
    private fun mapToCarouselItems(recipes: List<DetailRecipeItem>?) = recipes?.map {
        CarouselItem(
            id = it.id,
            name = it.name.lowercase().capitalize(),
            imageUrl = it.featuredImage ?: ""
        )
    }?.toList()

    private fun showRecipe(recipe: DetailRecipe) {
        setLoadingVisibility(View.GONE)
        val fragment = DetailRecipeFragment.newInstance(
            getString(R.string.recipes_title),
            RecipeMappers.toDetailRecipeItem(recipe)
        )
        // The recipe dialog's button opens a second dialog holding the support screen. Dismissing
        // the recipe dialog restarts scanning.
        DialogFactory.createFragmentDialog(fragment, true)
            .setOnDismissListener { restartScanner() }
            .setOnButtonClickListener {
                DialogFactory.createFragmentDialog(
                SupportFragment(),
                true,
            ).show(supportFragmentManager)
        }.show(supportFragmentManager)
    }
    override fun renderState(state: DetailRecipeState) {
        when(state) {
            is DetailRecipeState.Loading -> flow<DetailRecipeEvent> { emit(DetailRecipeEvent.Loading(true)) }
            is DetailRecipeState.LoadSuccess -> showRecipe(state.recipe)
            is DetailRecipeState.LoadError -> {
                setLoadingVisibility(View.GONE)
                findViewById<TextView>(R.id.subtitle_notfound).setText(getString(R.string.subtitle_notfound_error))
            }
        }
    }
    /**
     * post defers startScanning to the view's message queue, so it runs after the current
     * dismissal is handled. Nothing happens when the layout has no scanner view.
     */
    private fun restartScanner() {
        findViewById<ScannerView>(R.id.swiftscanner)?.apply {
            post {
                startScanning()
            }
        }
    }
    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View>(R.id.pb_loading)?.setVisibility(visibility)
    }

    override fun onResume() {
        super.onResume()

        setupToolbar()

        // The field is replaced only when the intent carries the extra; otherwise it keeps the
        // value from an earlier resume.
        intent?.extras?.getParcelable<BarCodeRecipeItem>("EXTRA_BARCODE_RECIPE_ITEM")?.let {
            barCodeRecipeItem = it
        }
        findViewById<TextView>(R.id.tv_recipe_name).apply {
            text = barCodeRecipeItem.product?.skuName
        }
        findViewById<TextView>(R.id.tv_recipe_description).apply {
            text = barCodeRecipeItem.product?.description
        }

        findViewById<ActionButton>(R.id.ab_scan).apply {
            setOnClickListener {
                onScanClicked()
            }
        }

        // Selecting a carousel item passes its id to onRecipeSelected, which requests that
        // recipe's detail.
        findViewById<CarouselCardView>(R.id.recipes).apply {
            items = mapToCarouselItems(barCodeRecipeItem.recipes)!!.toMutableList()
        }.observeItems { carouselItem ->
            onRecipeSelected(carouselItem.id)
        }

    }
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.apply {

            setBackgroundColor(ContextCompat.getColor(this@DetailRecipeActivity, R.color.main_white))
            // Makes this toolbar the activity's action bar, so supportActionBar on the next line
            // refers to it and can show the up arrow.
            setSupportActionBar(this)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            setTitle(R.string.recipe_title)
        }
    }
}
