/*
 * Collects a card's CVV for a given card brand and gates the checkout button on its validity. Each
 * edit of the CVV field is masked by brand, stored, and sent to the view model as a Validate
 * action. The view model's Valid or Invalid state then enables or disables the button through
 * handleState. A button click passes the stored text to the listener. newInstance must set the
 * brand before bindViews runs, because the input setup reads it.
 */
package app.checkout.creditcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base2.BaseFragment
import app.binding.CreditCardValidationBinding
import app.core.ext.doOnDebouncedTextChanged
import app.payment.validation.CreditCardValidationViewModel
import app.payment.validation.ValidationAction
import ui2.MaskTextWatcher
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCardValidationFragment :
    BaseFragment<CreditCardValidationBinding, CreditCardValidationViewModel, CreditCardValidationState>(),
    ActionButton.ActionListener {

    interface OnCardNumberReadyListener {
        fun onCardNumberReady(cardNumber: String)
    }

    /**
     * Set only by newInstance; bindViews reads it, so an instance built any other way throws once
     * its views are bound.
     */
    private lateinit var paymentMethodType: PaymentMethodType
    /**
     * Holds the latest text from the CVV field, which onAction forwards unchanged.
     */
    private var cardNumber: String = ""
    private var listener: OnCardNumberReadyListener? = null

    override val viewModel: CreditCardValidationViewModel by viewModel()
    private val binding get() = getBinding()

    override fun bindViews(binding: CreditCardValidationBinding) = with(binding) {
        setupEditText(cvv, paymentMethodType)
        bindCheckoutButton(btnCheckout)
    }

    override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
    ): CreditCardValidationBinding =
        CreditCardValidationBinding.inflate(inflater, container, false)

    /**
     * Valid enables the button and also dismisses the keyboard; Invalid only disables the button.
     */
    override fun handleState(state: CreditCardValidationState) {
        when (state) {
            is CreditCardValidationState.Invalid -> setCheckoutEnabled(false)
            is CreditCardValidationState.Valid -> setCheckoutEnabled(true)
        }
    }

    override fun handleResult(savedState: Bundle) {
    }

    override fun setupOnce() {
    }

    private fun bindCheckoutButton(checkoutButton: ActionButton) {
        checkoutButton.observeClick(this)
    }

    private fun setupEditText(cvvInput: EditText, paymentMethodType: PaymentMethodType) {
        // CVV length depends on the card brand
        val mask = when (paymentMethodType) {
            // AMEX gets a four-character mask, while VISA, MASTERCARD and ELO each get three.
            PaymentMethodType.AMEX -> "####"
            PaymentMethodType.VISA -> "###"
            PaymentMethodType.MASTERCARD -> "###"
            PaymentMethodType.ELO -> "###"
            else -> ""
        }
        cvvInput.addTextChangedListener(MaskTextWatcher(mask))
        // Every text change both updates cardNumber and dispatches Validate with the same text and
        // brand, so a click sends the text that was last validated.
        cvvInput.doOnDebouncedTextChanged(0L) { inputText, _, _, _ ->
            cardNumber = inputText
            viewModel.dispatch(
                ValidationAction.Validate(
                    cvv = inputText,
                    paymentMethodType = paymentMethodType
                )
            )
        }
    }

    /**
     * Focus moves to the root first to leave the CVV field, then the keyboard is hidden using that
     * field's window token; the service is type-checked before the cast use.
     */
    private fun setCheckoutEnabled(isEnabled: Boolean) {
        binding.btnCheckout.setButtonEnabled(isEnabled)
        if (isEnabled) {
            binding.root.requestFocus()
            context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { imm ->
                if (imm is InputMethodManager) imm.hideSoftInputFromWindow(
                    binding.cvv.windowToken,
                    0
                )
            }
        }
    }

    /**
     * With no listener attached the click has no effect.
     */
    override fun onAction() {
        listener?.onCardNumberReady(cardNumber)
    }

    companion object {
        /**
         * Assigns both fields on the new instance before it is attached, so bindViews finds
         * paymentMethodType set.
         */
        fun newInstance(
            paymentMethodType: PaymentMethodType,
            listener: OnCardNumberReadyListener?
        ): CreditCardValidationFragment =
            CreditCardValidationFragment().apply {
                this.paymentMethodType = paymentMethodType
                this.listener = listener
            }
    }
}
