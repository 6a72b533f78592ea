/*
 * Shows one kit product passed in as an argument, lists its products and lets the user buy it.
 * `kit` is lateinit, so `readArguments` must assign it before `bindViews` or `submitZipCode` read
 * it, or the read throws. Buy taps are dispatched and kept in `pendingPurchases`. `onIntentAction`
 * dispatches them again and `cancelPendingPurchases` hides their buttons; both empty the queue.
 * View model states set root visibility, ask for or load by zip code, fill the kit list, show
 * messages, or close the screen on success.
 */
package com.ellaria.mercadocarne.client.features.galberel.kit.ui

import app.base2.BaseActivityContract
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment as BaseFragment
import app.binding.GalbeRelKitBinding
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.Kit
import deeplink.DeepLinkFactory
import app.ui.state.UiEvent
import app.core.ext.setBindingVisibility
import ui.state.ErrorState
import ui.state.ErrorWithView
import ui.state.KitLoaded
import ui.state.SuccessWithView
import ui.state.ViewState
import app.galberel.bindProduct
import app.galberel.setupRecycler
import app.galberel.updateKits
import app.action.PurchaseAction
import app.action.GalbeRelKitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GalbeRelKitFragment : BaseFragment<GalbeRelKitBinding, GalbeRelKitViewModel, ViewState>() {

    private lateinit var kit: ProductItem
    override val viewModel by viewModel<GalbeRelKitViewModel>()
    /**
     * Buys already dispatched once and kept until the next intent action or a cancel; each of
     * those two paths empties the list.
     */
    private val pendingPurchases = mutableListOf<PurchaseAction.Buy>()

    override fun onLoad() = viewModel.dispatch(PurchaseAction.Idle)

    override fun cancelPendingPurchases() {
        // Loops over a copy because entries are removed inside the loop, which would throw
        // ConcurrentModificationException on the live list.
        for (buy in pendingPurchases.toList()) {
            buy.view.hide()
            pendingPurchases.remove(buy)
        }
    }

    private fun addPurchase(buyButton: ActionButton, sku: String, policy: Int) {
        val buy = PurchaseAction.Buy(buyButton, sku, policy)
        pendingPurchases.add(buy)
        viewModel.dispatch(buy)
    }

    override fun onIntentAction(intent: Intent, action: UiEvent) {
        // Each queued buy is dispatched once more and dropped, so a second intent with no new taps
        // dispatches nothing.
        for (buy in pendingPurchases.toList()) {
            viewModel.dispatch(buy)
            pendingPurchases.remove(buy)
        }
    }

    override fun provideViewModel(): GalbeRelKitViewModel = viewModel

    override fun bindViews(binding: GalbeRelKitBinding) = with(binding) {
        (activity as? BaseActivityContract)?.setBottomBarVisible(false)

        backButton.setOnClickListener { findNavController().navigateUp() }

        bindProduct(
            item = kit,
            imageView = kitImage,
            titleView = categoryLabel,
            descriptionView = descriptionLabel
        )

        setupRecycler(
            recyclerView = kitsList
        )

        buyButton.observeClick(object : ActionButton.ActionListener {
            override fun onAction() {
                addPurchase(
                    buyButton = buyButton,
                    sku = kit.sku,
                    policy = kit.policy
                )
            }
        })

        // The total comes from the argument kit's selling price, not from the loaded `Kit`.
        totalValueView.value = kit.sellingPrice
    }

    override fun onBindState(state: ViewState) {
        // True only for `ViewState.Empty`; every other state passes false.
        val viewVisibility = state is ViewState.Empty
        setBindingVisibility(viewVisibility, binding.root)
        // A null message falls back to the generic error string; states not listed are ignored.
        when (state) {
            is ViewState.ZipCode2 -> submitZipCode(state.data)
            is KitLoaded -> showKits(state.kit)
            is ErrorState -> showMessage(state.message ?: getString(R.string.error_generic))
            is SuccessWithView -> activity?.onBackPressed()
            is ErrorWithView -> showMessage(state.message ?: getString(R.string.error_generic))
            else -> Unit
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): GalbeRelKitBinding {
        // The view is not attached here (attachToParent is false), because the fragment host
        // attaches it.
        return GalbeRelKitBinding.inflate(inflater, container, false)
    }

    override fun readArguments() {
        try {
            // Any failure, such as a missing extra or a failed cast, is caught and the screen is
            // backed out of, leaving `kit` unassigned.
            kit = getExtra(EXTRA_KIT) as ProductItem
        } catch (exception: Throwable) {
            activity?.onBackPressed()
        }
    }

    private fun showKits(kit: Kit) {
        updateKits(
            kits = kit.products,
            adapter = this.binding.kitsList.adapter
        )
    }

    private fun submitZipCode(value: String) {
        // An empty zip code opens the zip code deep link instead of loading; a non-empty one loads
        // the kit by its sku.
        if (value.isEmpty()) requestZipCode() else viewModel.dispatch(
            PurchaseAction.Load(
                zipCode = value,
                id = kit.sku
            )
        )
    }

    /**
     * A returned bundle dispatches Idle again, the same action `onLoad` sends, so the state flow
     * restarts. Backing out of the request closes this screen.
     */
    private fun requestZipCode() =
        DeepLinkFactory.Navigator.request(deepLink = { ZIP_CODE })
            .withContext { requireContext() }
            .onBundle { viewModel.dispatch(PurchaseAction.Idle) }
            .onBack { activity?.onBackPressed() }

    companion object {
        const val EXTRA_KIT = "EXTRA_KIT"
        private const val ZIP_CODE = "zipCode"
    }
}
