/*
 * Shows a voucher-entry screen where typed codes are upper-cased and the apply button is enabled
 * only while the field has text. Pressing apply sends the code to the view model as
 * VoucherAction.Add. Incoming states then switch the loading animation on or off. An applied
 * coupon is forwarded to the listener through couponResult, and an error marks the field and hides
 * the button.
 */
package app.voucher

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.base2.BaseActivityContract
import app.base2.BaseFragment
import app.binding.FragmentVoucherBinding
import app.core.ext.doOnDebouncedTextChanged
import cart.CartItem
import com.google.android.material.textfield.TextInputLayout
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import voucher.VoucherAction
import voucher.VoucherViewModel

class VoucherFragment : BaseFragment<FragmentVoucherBinding, VoucherViewModel, VoucherState>() {

    private val voucherViewModel by viewModel<VoucherViewModel>()
    /**
     * Carries applied items from handleState to the observer registered in setupOnce. postValue
     * delivers on the main thread, and only the latest of several quick posts arrives.
     */
    private val couponResult = MutableLiveData<CartItem>()
    private val binding get() = getBinding()
    /**
     * Stays null until setListener is called, so coupon and dismiss events before then are
     * dropped.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onCouponApplied(item : CartItem)
        fun onDismiss()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onDismissClick(view: View) {
        listener?.onDismiss()
    }

    private fun showError(button: ActionButton, layout: TextInputLayout, s: String) {
        showError(s)
        // A blank error text puts the layout in its error style without printing a message below
        // the field.
        layout.error = " "
        button.hide()
    }

    private fun setLoading(contract: BaseActivityContract?, isLoading: Boolean) {
        contract?.setLoadingAnimationVisible(isLoading)
    }

    private fun onCouponApplied(item: CartItem) {
        listener?.onCouponApplied(item)
    }

    private fun postCoupon(item: CartItem) {
        couponResult.postValue(item)
    }

    override fun handleResult(bundle: Bundle) {
    }

    override fun setupOnce() {
        // Observed with the view lifecycle, so results stop reaching the listener once the
        // fragment's view is destroyed.
        couponResult.observe(viewLifecycleOwner) { onCouponApplied(it) }
    }

    override fun bindViews(binding: FragmentVoucherBinding) {
        with(binding) {
            // Any non-empty text enables the button and an emptied field disables it. The text
            // value itself is ignored.
            setupEditText(etVoucher,{ abApply.setButtonEnabled(true) } , { abApply.setButtonEnabled(false) } )
            // The code is read when apply is clicked, so whatever the field holds at that moment
            // is sent.
            setupApplyButton(abApply, { viewModel.dispatch(VoucherAction.Add(etVoucher.text.toString())) })
            ivClose.setOnClickListener { onDismissClick(it) }
        }
    }

    override val viewModel: VoucherViewModel get() = voucherViewModel

    override fun handleState(state: VoucherState) {
        // Every state other than LoadingState, including CouponApplied and ErrorState, turns the
        // animation off.
        setLoading(activityContract, state is LoadingState)
        when (state) {
            is CouponApplied -> {
                postCoupon(state.item)
            }
            is ErrorState -> {
                showError(binding.abApply , binding.tilVoucher, getString(R.string.error_coupon))
            }
            else -> {}
        }
    }

    private fun setupApplyButton(button : ActionButton, action: () -> Unit ) =
         with(button) {
                    observeClick(object : ActionButton.ActionListener {
                        override fun onAction() {
                            action.invoke()
                        }
                    })
                }

    private fun setupEditText(editText: EditText, onTextChanged: (String)-> Unit, disableButton: () -> Unit ) =
        with(editText) {
            // Added to the existing filters rather than replacing them, so each typed letter is
            // upper-cased.
            filters += InputFilter.AllCaps()
            // Fires only after edits pause for the 100 debounce interval, so rapid typing gives a
            // single callback.
            doOnDebouncedTextChanged(100) { text, _, _, _ ->
                if (text.isNotEmpty()) {
                    onTextChanged.invoke(text)
                } else {
                    disableButton.invoke()
                }
            }
        }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): FragmentVoucherBinding = FragmentVoucherBinding.inflate(inflater, parent, false)
}
