/*
 * Form for entering a credit card: number, holder, expiration and document fields feed the view
 * model through ProfileAction dispatches after each debounced edit. Every debounced handler first
 * clears its field's error, then sends the raw field text, so a new value shows no error until the
 * view model answers. Answers arrive as UiState objects in handleState, which sets field errors,
 * the brand icon, the add button's enabled flag or a listener message. Tapping the add button
 * snapshots all four texts into a CreditCardItem; a later CardSavedState shows a success text and
 * hands the item to the listener through saveResult.
 */
package creditcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import app.base2.BaseFragment
import app.binding.CreditCardBinding
import app.core.ext.MaskTextWatcher
import app.core.ext.doOnDebouncedTextChanged
import app.core.ext.loadPaymentIcon
import app.creditcard.CreditCardItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import creditcard.viewmodel.CreditCardViewModel
import creditcard.viewmodel.ProfileAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCardFragment :  BaseFragment<CreditCardBinding, CreditCardViewModel, UiState>(),
    ActionButton.ActionListener {

    /**
     * Nullable until setListener is called; before that, onMessage and onSave calls are skipped by
     * the safe calls.
     */
    private var listener : CreditCardListener? = null
    override val viewModel by viewModel<CreditCardViewModel>()
    private val binding get() = getBinding()
    /**
     * Relays the saved card to the listener through a LiveData observer, so delivery waits until
     * the view's lifecycle is at least started.
     */
    private val saveResult = MutableLiveData<CreditCardItem>()

    interface CreditCardListener {
        fun onSave(item: CreditCardItem)
        fun onMessage(message: String)
    }

    fun setListener(listener: CreditCardListener) {
        this.listener = listener
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CreditCardBinding {
        // Passing false keeps the inflated view out of container; container only supplies layout
        // params.
        return CreditCardBinding.inflate(inflater, container, false)
    }

    override fun bindViews(binding: CreditCardBinding) {
        setupCreditCardField(binding)
        setupHolderField(binding)
        setupExpirationField(binding)
        setupDocumentField(binding)
        setupActionButton(binding)
    }

    private fun setupCreditCardField(binding: CreditCardBinding) {
        with(binding.cardNumberInput) {
            // Mask is 19 characters: 16 placeholders and three spaces. The debounced handler sends
            // the text as shown, so any spaces the watcher inserts are part of the dispatched
            // value.
            addTextChangedListener(MaskTextWatcher("#### #### #### ####"))
            doOnDebouncedTextChanged(1000) { text, _, _, _ ->
                with(binding.cardNumberLayout) {
                    // Clearing before dispatch stops a stale message from staying visible while
                    // the new number is checked.
                    isErrorEnabled = false
                    error = null
                }
                // handleState shows the brand icon on CardBrandState and hides it, with an error,
                // on CardErrorState.
                viewModel.dispatch(ProfileAction.ValidateCardNumber(text.toString()))
            }
        }
    }

    private fun setupHolderField(binding: CreditCardBinding) {
        with (binding.cardHolderInput) {
            doOnDebouncedTextChanged(1000) { text, _, _, _ ->
                with(binding.cardHolderLayout) {
                    isErrorEnabled = false
                    error = null
                }
                // A later FirstNameErrorState marks cardHolderLayout with the first name error
                // text.
                viewModel.dispatch(ProfileAction.ValidityFlag(text.toString()))
            }
        }
    }

    private fun setupExpirationField(binding: CreditCardBinding) {
        with (binding.expirationInput) {
            // Five-character mask, two placeholders, a slash, two placeholders.
            addTextChangedListener(MaskTextWatcher("##/##"))
            doOnDebouncedTextChanged(1000) { text, _, _, _ ->
                with(binding.expirationLayout) {
                    isErrorEnabled = false
                    error = null
                }
                // A later ExpirationErrorState marks expirationLayout with the invalid date text.
                viewModel.dispatch(ProfileAction.LoadToken(text.toString()))
            }
        }
    }

    private fun setupDocumentField(binding: CreditCardBinding) {

        val documentInput = binding.documentInput
        // Fourteen-character mask: 11 placeholders with two dots and a dash.
        documentInput.addTextChangedListener(MaskTextWatcher("###.###.###-##"))
        // On "done", hide the keyboard and move focus away from the field
        documentInput.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The as? cast gives null if the service is not an InputMethodManager, and the
                // safe call then skips hiding.
                val manager =
                    documentInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                manager?.hideSoftInputFromWindow(textView.windowToken, 0)
                // Moving focus to the form container takes it off the document input.
                binding.formLayout.requestFocus()
            }
            // Returning true for every action id, not just DONE, consumes it, so the default
            // editor action handling never runs for this field.
            true
        }

        documentInput.doOnDebouncedTextChanged(1000) { text, _, _, _ ->
            with(binding.documentLayout) {
                isErrorEnabled = false
                error = null
            }
            // A later DocumentErrorState marks documentLayout with the invalid document text.
            viewModel.dispatch(ProfileAction.InvalidateToken(text.toString()))
        }
    }

    private fun setupActionButton(binding: CreditCardBinding) {
        // Registers this fragment as the button's ActionListener, so a tap calls onAction.
        binding.buttonAdd.observeClick(this)
    }

    override fun onAction() {
        // Texts are read at tap time, not from the last debounced value, so edits made inside the
        // one-second window are included.
        val creditCardItem = CreditCardItem(
            cardNumber = binding.cardNumberInput.text.toString(),
            cardHolder = binding.cardHolderInput.text.toString(),
            cardExpirationDate = binding.expirationInput.text.toString(),
            cardDocument = binding.documentInput.text.toString()
        )
        // handleState reacts to CardSavedState, SaveErrorState and CardExistsState after this
        // dispatch.
        viewModel.dispatch(ProfileAction.InvalidateRefreshToken(creditCardItem))
    }

    /**
     * Each state maps to exactly one view update; error states set a layout's error, message
     * states go to the listener.
     */
    override fun handleState(state: UiState) {
        when (state) {
            is CardBrandState -> showCardBrand(state.cardBrand)
            is CardErrorState -> showCardError()
            is ExpirationErrorState -> showExpirationError()
            is DocumentErrorState -> showDocumentError()
            is FirstNameErrorState -> showFirstNameError()
            is ButtonDisabledState -> disableSubmitButton()
            is ButtonEnabledState -> enableSubmitButton()
            is CardSavedState -> onSaveSuccess(state.item)
            is SaveErrorState -> showMessage(getString(R.string.error_save_credit_card))
            is CardExistsState -> showMessage(getString(R.string.error_creditcard_exists))
            is ReadyState -> renderReady()
            is SavingState -> renderSaving()
            is LoadingState -> renderLoading()
        }
    }

    private fun renderReady() {

    }
    private fun renderSaving() {

    }
    private fun renderLoading() {

    }

    private fun disableSubmitButton() {
        binding.buttonAdd.setButtonEnabled(false)
    }

    private fun enableSubmitButton() {
        binding.buttonAdd.setButtonEnabled(true)
    }

    private fun showDocumentError() {
        with(binding.documentLayout) {
            isErrorEnabled = true
            error = getString(R.string.error_invalid_document)
        }
    }

    private fun showExpirationError() {
        with(binding.expirationLayout) {
            isErrorEnabled = true
            error = getString(R.string.error_invalid_date)
        }
    }

    private fun showFirstNameError() {
        with(binding.cardHolderLayout) {
            isErrorEnabled = true
            error = getString(R.string.error_invalid_first_name)
        }
    }

    /**
     * Hiding the icon keeps a brand from an earlier valid number from showing beside the error.
     */
    private fun showCardError() {
        binding.ivCardBrand.visibility = View.GONE
        with(binding.cardNumberLayout) {
            isErrorEnabled = true
            error = getString(R.string.error_creditcard_invalid)
        }
    }

    private fun showCardBrand(brand: PaymentMethodType) {
        // Restores visibility that showCardError may have set to GONE.
        binding.ivCardBrand.visibility = View.VISIBLE
        brand.loadPaymentIcon(binding.ivCardBrand, false)
    }

    private fun showMessage(message: String) {
        // Message is dropped when no listener has been set.
        listener?.onMessage(message)
    }

    companion object

    private fun onSaveSuccess(item: CreditCardItem) {
        // Success text goes through activityContract, skipped when it is null; the item is then
        // pushed to saveResult for the observer set up in setupOnce.
        activityContract?.showError(getString(R.string.success_save_credit_card))
        saveResult.value = item
    }


    override fun setupOnce() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // needs the view to exist when setupOnce runs.
        saveResult.observe(viewLifecycleOwner) { listener?.onSave(it) }
    }

    override fun handleResult(savedState: Bundle) {
    }
}
