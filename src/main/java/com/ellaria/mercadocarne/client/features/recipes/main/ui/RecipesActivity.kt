/*
 * Hosts the recipe list for either a collection or a recipe category, each passed in as an intent
 * extra by one of the two launch helpers. initViews reads whichever extras are present, and
 * initData then shows a RecipesFragment titled from them. When the connection drops the content
 * area shows progress, and on restore the fragment is built again.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.ui

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity2
import app.core.ext.replaceFragment
import app.recipes.RecipesFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.CollectionItem
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

class RecipesActivity : BaseActivity2() {

    companion object {
        private const val EXTRA_OCCASIONS = "EXTRA_OCCASIONS"
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        /**
         * Both helpers start this activity with exactly one of the two extras, so at most one
         * source is set per launch.
         */
        fun launchWithCollection(context: Context, collection: CollectionItem) {
            context.startActivity(Intent(context, RecipesActivity::class.java).apply {
                putExtra(EXTRA_OCCASIONS, collection)
            })
        }

        fun launchWithCategory(context: Context, item: RecipeCategoryItem) {
            context.startActivity(Intent(context, RecipesActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY, item)
            })
        }
    }

    private var collectionItem: CollectionItem? = null
    private var recipeCategory: RecipeCategoryItem? = null

    /**
     * The collection name takes priority over the category name. With neither set, the title is an
     * empty string.
     */
    private fun resolveTitle(): String {
        return collectionItem?.name ?: recipeCategory?.name ?: ""
    }

    /**
     * Both sources are handed to the fragment as they stand, and either one may be null.
     */
    private fun showRecipes() {
        replaceFragment(
            R.id.contentView,
            RecipesFragment.newInstance(
                resolveTitle(),
                collectionItem,
                recipeCategory
            )
        )
    }

    override fun getLayoutResId() = R.layout.activity_recipes

    override fun initViews() {
        // Each extra is read only when present, so an intent carrying just one of them leaves the
        // other field null.
        if (intent.hasExtra(EXTRA_OCCASIONS)) {
            collectionItem = getRequiredExtra(EXTRA_OCCASIONS)
        }
        if (intent.hasExtra(EXTRA_CATEGORY)) {
            recipeCategory = getRequiredExtra(EXTRA_CATEGORY)
        }
    }

    override fun initData() {
        showRecipes()
    }

    override fun onConnectionLost() {
        showProgress(R.id.contentView)
    }

    /**
     * Clears the progress shown by onConnectionLost, then shows the list again so it is rebuilt
     * after reconnecting.
     */
    override fun onConnectionRestored() {
        resetProgress()
        showRecipes()
    }
}
