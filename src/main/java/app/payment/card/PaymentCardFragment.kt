/*
 * Shows one saved payment method in a removal sheet and reports the user's choice to a Listener.
 * bindViews wires the confirm button's ActionListener and the cancel button, then fills the brand
 * icon, name and masked number from the item given at construction. Confirming dispatches
 * PaymentAction.Remove with the item's id to the view model. When the state comes back as
 * Confirmed, handleState passes the same item to onCardSelected. A null listener drops both
 * callbacks.
 */
package app.payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.binding.RemovePaymentMethodBinding
import app.model.PaymentMethodItem
import app.payments.remove.PaymentAction
import app.payments.remove.RemovePaymentMethodViewModel
import app.viewmodel.getViewModel
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

/**
 * The defaults are only for the system's re-creation; the sheet hosting this fragment then removes
 * it before its views exist.
 */
class PaymentCardFragment(
    private val item: PaymentMethodItem = PaymentMethodItem(0, "", "", "", "", PaymentMethodType.UNKNOWN),
    private val listener: Listener? = null
) : BaseFragment<RemovePaymentMethodBinding, RemovePaymentMethodViewModel, PaymentCardState>(),
    ActionButton.ActionListener {

    override val viewModel: RemovePaymentMethodViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel(null, RemovePaymentMethodViewModel::class, null)
    }

    private val binding get() = getBinding()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RemovePaymentMethodBinding =
        RemovePaymentMethodBinding.inflate(inflater, parent, false)

    override fun setupOnce() {
    }

    override fun bindViews(binding: RemovePaymentMethodBinding) {
        bindListeners()
        bindCard(item)
    }

    /**
     * Called by the confirm button through ActionListener, which is registered in bindListeners.
     */
    override fun onAction() {
        viewModel.dispatch(PaymentAction.Remove(item.id))
    }

    private fun bindListeners() = binding.run {
        firstActionButton.observeClick(this@PaymentCardFragment)
        // Cancel clicks go to listener.onRemove, not to the view model.
        cancelButton.setOnClickListener(this@PaymentCardFragment::handleClick)
    }

    private fun handleClick(view: View) {
        listener?.onRemove()
    }

    private fun bindCard(card: PaymentMethodItem) {
        binding.cardBrandImage.let {
            Glide.with(it).load(card.paymentMethod?.icon).into(it)
        }

        binding.apply {
            cardNameText.text = card.method.display
            // takeLast keeps the last four characters, so 4111111111111234 shows as 1234. A number
            // shorter than four characters shows in full.
            cardNumberText.text = "Crédito •••• ${card.number.takeLast(4)}"
        }
    }

    override fun handleResult(savedState: Bundle) {
    }

    /**
     * Only Confirmed is acted on; Unselected and any other state are ignored.
     */
    override fun handleState(state: PaymentCardState) {
        when (state) {
            is PaymentCardState.Confirmed -> listener?.onCardSelected(item)
            else -> {}
        }
    }

    interface Listener {
        fun onRemove()
        fun onCardSelected(paymentMethod: PaymentMethodItem)
    }
}
