/*
 * Lets the user type a postal code into a #####-### masked field and submit it through
 * ZipCodeViewModel. bindView wires the toolbar, the input and the save button. Pressing save
 * dispatches a Validate action with the field text, and renderState handles the AddressAction that
 * comes back. Reset resubmits the text as Submit, Cancel paints the field red, AddressUpdated
 * hands the code back to the caller and finishes, and AddressFailure shows a message. The save
 * button tracks whether the text has reached nine characters, the length of the full mask.
 */
package com.ellaria.mercadocarne.client.features.zipCode

import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.ellaria.mercadocarne.client.R
import app.binding.ActivityZipcodeBinding
import ui2.hideKeyboard
import app.core.ext.MaskTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseBindingActivity
import app.address4.AddressAction
import zipcode.ZipCodeAction
import app.address4.ZipCodeViewModel

class ZipCodeActivity : BaseBindingActivity<ActivityZipcodeBinding, ZipCodeViewModel, AddressAction>() {

    val viewModel: ZipCodeViewModel by viewModel()

    override fun createViewModel() = viewModel

    override fun inflateBinding(inflater: LayoutInflater): ActivityZipcodeBinding {
        return ActivityZipcodeBinding.inflate(inflater)
    }

    override fun initViews() {

    }

    override fun prepareData() {
    }

    override fun bindView(binding: ActivityZipcodeBinding) {
        // 1. Setup Toolbar
        setupToolbar(binding.toolbar)

        // 2. Setup Input Logic
        val inputLayout = binding.zipCodeInput
        val button = binding.saveButton

        setupZipInput(inputLayout, button)

        // 3. Setup Button
        setupSaveButton(binding.saveButton)
    }

    override fun renderState(state: AddressAction) {
        // The flag is recomputed on every render, so fullscreen is on only while the state is
        // Clear and is switched off by any other state.
        setFullscreen(state is AddressAction.Clear)
        when (state) {
            is AddressAction.Reset -> {
                // A Reset is answered by sending the current field text again, this time as a
                // Submit action rather than a Validate action.
                viewModel.dispatch(
                        ZipCodeAction.Submit(
                                findViewById<TextInputLayout>(R.id.etZipCode)?.editText?.text.toString()
                        )
                )
            }
            is AddressAction.Cancel -> {
                showUnavailableZipCode()
            }
            is AddressAction.AddressUpdated -> {
                val data = Intent().apply {
                    // The accepted code goes back to the calling activity under the EXTRA_ZIPCODE
                    // key, paired with RESULT_OK, just before finish().
                    putExtra("EXTRA_ZIPCODE", state.zipCode)
                }
                setResult(RESULT_OK, data)
                finish()
            }
            is AddressAction.AddressFailure -> showError4(state.message)

            else -> {}
        }

    }


    // --- Private Helpers ---

    private fun showError4(message: String?) {
        hideKeyboard()
        // A failure that carries a null message falls back to the generic error string.
        showMessage(message ?: getString(R.string.error_generic))
    }

    private fun setupToolbar(toolbar: Toolbar) {
        // Passes the zipcode title and true to the inherited three-argument setupToolbar overload
        // that has the same name.
        setupToolbar(toolbar, getString(R.string.zipcode), true)
    }

    private fun setupSaveButton(button: Button) {
        button.setOnClickListener {
            hideKeyboard()
            // The click does not change the screen by itself: it hides the keyboard and dispatches
            // Validate, and any visible change arrives later through renderState.
            viewModel.dispatch(
                    ZipCodeAction.Validate(
                            findViewById<TextInputLayout>(R.id.etZipCode)?.editText?.text.toString()
                    )
            )
        }
    }

    private fun setupZipInput(layout: TextInputLayout, button: Button) {
        // Apply Mask
        layout.editText?.addTextChangedListener(MaskTextWatcher("#####-###"))

        // Setup TextWatcher for Validation and Styling
        layout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each edit undoes the red error styling set by showUnavailableZipCode. For example,
            // "12345-678" has 9 characters and enables the button, while "12345-67" has 8 and
            // disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reset Styles
                layout.setBoxStrokeColor(ContextCompat.getColor(layout.context, R.color.stroke_gray))
                layout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.stroke_gray)))

                // Enable Button if length is 9 (#####-###)
                button.isEnabled = (s?.length ?: 0) == 9
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Setup Focus Listener to validate length when user leaves field
        layout.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // When focus leaves the field, the same nine-character rule is checked again. A
                // missing EditText or null text counts as length 0, so the button is disabled.
                val length = layout.editText?.text?.length ?: 0
                findViewById<Button>(R.id.btnSave)?.apply {
                    isEnabled = length == 9
                }
            }
        }

        // Auto-focus
        layout.editText?.requestFocus()
    }

    private fun showUnavailableZipCode() {
        // Reads the layout from the base class's viewBinding instead of the binding parameter that
        // bindView receives.
        val inputLayout = viewBinding.zipCodeInput

        // Change styles to "Red" (Error State)
        inputLayout.apply {
            // The red stroke and hint stay until the next text change sets them back to gray in
            // onTextChanged.
            setBoxStrokeColor(ContextCompat.getColor(this@ZipCodeActivity, R.color.stroke_red))
            setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this@ZipCodeActivity, R.color.stroke_red)))
        }

        showMessage(getString(R.string.postal_code_unavailable))
    }
}
