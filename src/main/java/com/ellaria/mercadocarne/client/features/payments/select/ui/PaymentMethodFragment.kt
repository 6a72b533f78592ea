/*
 * Shows saved cards and other payment types so the user can pick one, or add a card through a
 * dialog. Loading is chained: setupOnce dispatches the first LoadState, and the payment-type and
 * saved-card handlers in handleState each dispatch the next one once their list is on screen. Both
 * adapters hold the same ArrayLists this fragment mutates, so every change is made in place and
 * then reported to the adapter. Every pick, whether a saved card, another method or a newly added
 * card, goes through selectionLiveData. Its observer returns the pick to the caller unless the
 * screen was opened with fromProfile.
 */
package com.ellaria.mercadocarne.client.features.payments.select.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventAction
import app.base2.BaseFragment
import app.binding.FragmentPaymentMethodBinding
import app.core.ext.dpToPx
import app.creditcard.CreditCardItem
import app.dialog3.DialogFactory
import app.dialog3.Dismissible
import app.model.PaymentMethodItem
import app.payment.CardAdapter
import app.payment.PaymentMethodAdapter
import app.payment.PaymentState
import app.payment.card.PaymentCardFragment
import app.payment.type.PaymentTypeItem
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import creditcard.CreditCardFragment
import deeplink.sendResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import payments.select.LoadState
import payments.select.PaymentMethodViewModel
import ui.loading.LoadingAnimationView
import app.extensions.hide
import app.extensions.show

class PaymentMethodFragment :
        BaseFragment<FragmentPaymentMethodBinding, PaymentMethodViewModel, PaymentState>(),
        CardAdapter.CardOptionsListener,
        PaymentCardFragment.Listener,
        CreditCardFragment.CreditCardListener {

    override val viewModel: PaymentMethodViewModel by viewModel()
    private val binding get() = getBinding()

    /**
     * Passed by reference to CardAdapter, so this list must only be changed in place, with a
     * matching notify call after each change.
     */
    private val cards = ArrayList<PaymentMethodItem>()
    /**
     * Backing list of the other-methods adapter, holding every loaded type except "credit_card".
     */
    private val otherMethods = ArrayList<PaymentTypeItem>()
    /**
     * Full loaded list, credit_card included; onSave looks up a new card's payment type here by
     * name.
     */
    private val allMethods = ArrayList<PaymentTypeItem>()

    /**
     * Single channel for all selections; observeSelection decides what happens with each value.
     */
    private val selectionLiveData = MutableLiveData<PaymentMethodItem>()
    /**
     * Most recently shown dialog, kept so listener callbacks from its content fragment can dismiss
     * it.
     */
    private var dialog: Dismissible? = null

    /**
     * When true, selections are not sent back as a result, so the screen stays open.
     */
    private var fromProfile = false

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ) = FragmentPaymentMethodBinding.inflate(inflater, container, false)

    override fun handleResult(savedStateBundle: Bundle) {}

    override fun onViewReady() {
        super.onViewReady()
        // Missing arguments or a missing key both leave this false.
        fromProfile = arguments?.getBoolean("fromProfile") ?: false
    }

    override fun bindViews(binding: FragmentPaymentMethodBinding) {
        setupToolbar(binding)
        lockNavigation()
        setupCardsList(binding.rvCards)
        setupAddButton(binding.bgAdd)
        setupOthersAdapter()
        observeSelection()
    }

    private fun observeSelection() {
        // Returns the chosen method to the caller unless opened from the profile
        selectionLiveData.observe(viewLifecycleOwner) { paymentMethod ->
            if (!fromProfile) {
                // The caller reads the chosen item under "EXTRA_DATA"; the screen is then popped.
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_DATA", paymentMethod)
                sendResult(bundle)
                activityContract?.onBackPressed()
            }
        }
    }

    override fun setupOnce() {
        // Starts the load chain; showOtherMethods and showSavedCards dispatch the following steps.
        viewModel.dispatch(LoadState.Empty)
    }

    override fun handleState(state: PaymentState) {
        when (state) {
            is PaymentState.Loading -> showLoading()
            is PaymentState.SavedCards -> showSavedCards(state.cards)
            is PaymentState.PaymentTypes -> showOtherMethods(state.paymentTypes)
            is PaymentState.CashbackSuccess -> showCashbackBanner(state.cashbacks)
            is PaymentState.Empty -> hideCashback()
            is PaymentState.Hidden -> showLoadCardsError()
        }
    }

    private fun showLoadCardsError() {
        LoadingAnimationView.removeFrom(binding.clMain)
        binding.groupAdd.visibility = View.VISIBLE
        activityContract?.showMessage(getString(R.string.error_load_cards))
    }

    private fun showOtherMethods(methods: List<PaymentTypeItem>) {
        LoadingAnimationView.removeFrom(binding.clMain)
        // Removal is reported with the old size before the list is cleared, then insertion with
        // the new size, so the adapter's counts stay consistent.
        binding.rvOtherPaymentMethods.adapter?.notifyItemRangeRemoved(0, otherMethods.size)
        allMethods.clear()
        allMethods.addAll(methods)
        otherMethods.clear()
        // Cards are listed in rvCards, so they are left out here. For example, types [credit_card,
        // A] give otherMethods [A] while allMethods keeps both.
        otherMethods.addAll(methods.filter { it.type != "credit_card" })
        binding.rvOtherPaymentMethods.adapter?.notifyItemRangeInserted(0, otherMethods.size)
        // Next load step, issued only after the payment types are in place.
        viewModel.dispatch(LoadState.Loading)
    }

    private fun showSavedCards(cards: List<PaymentMethodItem>) {
        LoadingAnimationView.removeFrom(binding.clMain)

        // Card section is hidden when empty, but the add button and other methods are always
        // shown.
        binding.groupCards.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        binding.groupAdd.visibility = View.VISIBLE
        binding.groupOthers.visibility = View.VISIBLE

        // An empty result keeps whatever cards were already in the list.
        if (cards.isNotEmpty()) {
            this.cards.clear()
            this.cards.addAll(cards)
            binding.rvCards.adapter?.notifyDataSetChanged()
        }

        // Next load step after saved cards are shown.
        viewModel.dispatch(LoadState.Failed)
    }

    private fun showLoading() {
        LoadingAnimationView.addIfAbsent(binding.clMain)
    }

    private fun setupOthersAdapter() {
        binding.rvOtherPaymentMethods.adapter =
                PaymentMethodAdapter(
                        items = otherMethods,
                        paymentListener =
                                object : PaymentMethodAdapter.PaymentOptionListener {
                                    override fun onItemClick(
                                            view: View,
                                            item: PaymentTypeItem
                                    ) {
                                        // A non-card method is wrapped as a PaymentMethodItem with
                                        // id 0 and empty card fields; its method type is resolved
                                        // from the item's name.
                                        selectionLiveData.value =
                                                PaymentMethodItem(
                                                        id = 0L,
                                                        number = "",
                                                        holder = "",
                                                        expiration = "",
                                                        document = "",
                                                        method =
                                                                PaymentMethodType.findByName(
                                                                        item.name
                                                                ),
                                                        paymentMethod = item
                                                )
                                    }
                                }
                )
    }

    private fun showCashbackBanner(cashbacks: List<RemoteSettings.Cashback>) {
        binding.vMethodsDivider.show()
        binding.cashbackView.show()
        // Only the first cashback entry is shown; an empty list sets icon, title and subtitle to
        // null.
        binding.cashbackView.icon = cashbacks.firstOrNull()?.imageUrl
        binding.cashbackView.title = cashbacks.firstOrNull()?.title
        binding.cashbackView.subtitle = cashbacks.firstOrNull()?.caption
    }

    private fun hideCashback() {
        binding.cashbackView.hide()
        binding.vMethodsDivider.hide()
    }

    private fun setupToolbar(binding: FragmentPaymentMethodBinding) {
        activityContract?.setupToolbar(binding.toolbar, true)
    }

    private fun lockNavigation() {
        activityContract?.setBottomBarVisible(false)
    }

    private fun setupCardsList(rvCards: RecyclerView) {
        rvCards.adapter =
                CardAdapter(
                        spacing = 12.dpToPx(requireContext()),
                        items = cards,
                        paymentListener = this
                )
    }

    private fun setupAddButton(bgAdd: View) {
        bgAdd.setOnClickListener {
            // A fresh form is created on each click. Its listener is this fragment, so onSave and
            // onMessage come back here.
            val fragment = CreditCardFragment()
            fragment.setListener(this)
            // Any open dialog is closed before the new one replaces the reference.
            dialog?.dismiss()
            dialog =
                    DialogFactory.createFragmentDialog(fragment, true)
                            .setOnButtonClickListener {
                                // The dialog's button opens a cancelable support dialog on top.
                                DialogFactory.createFragmentDialog(SupportFragment(), true)
                                        .show(parentFragmentManager)
                            }
                            .show(parentFragmentManager)
        }
    }

    /** --- Listeners -------------------------------------- */

    override fun onItemClick(view: View, item: PaymentMethodItem) {
        // Tapping a saved card selects it directly.
        selectionLiveData.value = item
    }

    override fun onOptionsClicked(view: View, item: PaymentMethodItem) {
        // Opens the card's options dialog with this fragment as listener; onCardSelected,
        // onMessage or onRemove later dismisses it through the dialog field.
        dialog =
                DialogFactory.createFragmentDialog(
                                fragment = PaymentCardFragment(item, this)
                        )
                        .setOnButtonClickListener {
                            val fragment = SupportFragment()
                            DialogFactory.createFragmentDialog(
                                            fragment = fragment,
                                            cancelable = true
                                    )
                                    .show(parentFragmentManager)
                        }
                        .show(parentFragmentManager)
    }

    override fun onCardSelected(paymentMethod: PaymentMethodItem) {
        // The card is removed by equality lookup. The removal is then reported and the positions
        // after it are rebound so their adapter positions stay current.
        val index = cards.indexOf(paymentMethod)
        cards.removeAt(index)
        binding.rvCards.adapter?.notifyItemRemoved(index)
        binding.rvCards.adapter?.notifyItemRangeChanged(index, cards.size)
        activityContract?.showMessage(getString(R.string.remove_card_success))
        dialog?.dismiss()
        // Hides the card section when the last card was removed.
        binding.groupCards.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSave(item: CreditCardItem) {
        // The card type is derived from the card number. The matching payment type is the
        // allMethods entry whose name equals the type's display value, or null if none matches.
        val type = PaymentMethodType.find(item.cardNumber)
        val paymentMethod =
                PaymentMethodItem(
                        id = 0L,
                        number = item.cardNumber,
                        holder = item.cardHolder,
                        expiration = item.cardExpirationDate,
                        document = item.cardDocument,
                        method = type,
                        paymentMethod = allMethods.firstOrNull { it.name == type.display }
                )
        // Appended at the end, which is why insertion is reported at lastIndex.
        cards.add(paymentMethod)
        binding.groupCards.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE

        binding.rvCards.adapter?.notifyItemInserted(cards.lastIndex)

        // The new card is selected right away, so unless fromProfile is set the observer returns
        // it and leaves the screen.
        selectionLiveData.value = paymentMethod
        dialog?.dismiss()
    }

    override fun onMessage(message: String) {
        // The message is shown first, then the open dialog is closed.
        activityContract?.showMessage(message)
        dialog?.dismiss()
    }

    override fun onRemove() {
        dialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, including each return to this screen.
        trackEvent("screen_view", EventAction.VIEW, "Formas de Pagamento")
    }

    companion object
}
