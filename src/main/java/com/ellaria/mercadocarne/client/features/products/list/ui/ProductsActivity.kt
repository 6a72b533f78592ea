package com.ellaria.mercadocarne.client.features.products.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base2.BaseActivity2
import app.products.query.ProductListType
import com.ellaria.mercadocarne.client.R

class ProductsActivity : BaseActivity2() {

    private lateinit var productType: ProductListType
    private lateinit var productId: String
    private lateinit var productTitle: String

    companion object {
        fun start(
            context: Context,
            type: ProductListType,
            id: String,
            title: String,
            bundle: Bundle? = null
        ) {
            // These extra keys must match the ones read in initViews; a missing extra makes
            // getRequiredExtra fail there.
            context.startActivity(Intent(context, ProductsActivity::class.java).apply {
                putExtra("type", type)
                putExtra("id", id)
                putExtra("title", title)
            }, bundle)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container
    }

    override fun initViews() {
        productType = getRequiredExtra<ProductListType>("type")
        productId = getRequiredExtra<String>("id")
        productTitle = getRequiredExtra<String>("title")
    }

    /**
     * Reads the lateinit fields, so initViews must already have run.
     */
    override fun initData() {
        setupScreen()
        openProducts()
    }

    /** Hosts the app's navigation graph in the container layout, where openProducts finds its nav controller. */
    private fun setupScreen() {
        val host = FragmentContainerView(this).apply { id = R.id.navigation }
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(host)
        supportFragmentManager.beginTransaction().replace(host.id, NavHostFragment.create(R.navigation.main_navigation)).commitNow()
    }

    private fun openProducts() {
        // The fragment receives the list type as its key, not as the enum.
        val bundle = bundleOf("type" to productType.key, "id" to productId, "title" to productTitle)
        // Popping up to and including homeFragment keeps it off the back stack beneath the
        // products screen.
        val navOptions = NavOptions.Builder().setPopUpTo(
            destinationId = R.id.homeFragment,
            inclusive = true,
            saveState = false
        ).build()
        // With no nav controller, nothing is shown and no error is raised.
        findNavController()?.navigate(R.id.productsFragment, bundle, navOptions)
    }
}
