/*
 * Lets the user type a product barcode by hand and look up its recipe. A text watcher keeps the
 * typed text in ean and enables the consult button once there are 13 or more characters. A click
 * sends that text to the view model as a ScanEan action. Each resulting state comes back through
 * render, which shows loading, an error for a failed or recipe-less lookup, or a dialog with the
 * found recipe.
 */
package com.ellaria.mercadocarne.client.features.scanner.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import base.BaseBindingFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import app.binding.TypeBarcodeBinding
import app.dialog3.DialogFactory
import app.core.ext.showError
import app.core.ext.setBindingVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recipe3.BarCodeRecipeFragment
import scanner.ScannerTypeBarcodeViewModel as BarcodeScannerViewModel
import scanner.RecipeScanState
import scanner.ScannerAction
import java.util.Locale

class ScannerTypeBarcodeFragment :
    BaseBindingFragment<TypeBarcodeBinding, BarcodeScannerViewModel, RecipeScanState>() {
    override val viewModel: BarcodeScannerViewModel by viewModel()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TypeBarcodeBinding {
        return TypeBarcodeBinding.inflate(inflater,container,false)
    }

    override fun onEnter() {
    }

    override fun setupViews(binding: TypeBarcodeBinding) {
        setupToolbar()
        // Together with the focus request below, this shows the soft keyboard so typing can start
        // without a tap.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.zipCodeLayout.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // An EAN-13 code needs at least 13 characters
                    binding.consultButton.isEnabled = (charSequence?.length ?: 0) >= 13
                    // Every change overwrites ean with the whole current text, even below the
                    // threshold; for example, 12 digits are stored while the button stays
                    // disabled.
                    ean = charSequence.toString()
                }

                override fun afterTextChanged(p0: Editable?) {
                }

            })
        }
        binding.zipCodeLayout.editText?.requestFocus()
        binding.zipCodeLayout.editText?.isFocusableInTouchMode = true
        binding.consultButton.setOnClickListener {
            onConfirmClicked()
        }

    }

    override fun onExit() {

    }

    override fun render(state: RecipeScanState) {
        // The flag is true only for Loading, so every other state turns this visibility off.
        setBindingVisibility(state is RecipeScanState.Loading, binding.root)
        when (state){
            is RecipeScanState.Failure ->{
                // Failure and ProductWithoutRecipe differ only in the message; both also put the
                // input layout into its error state.
                showMessage(getString(R.string.recipe_not_found))
                    binding.zipCodeLayout.showError("")
            }
            is RecipeScanState.ProductWithoutRecipe -> {
                showMessage(getString(R.string.pruduct_without_recipe))
                binding.zipCodeLayout.showError("")
            }
            is RecipeScanState.Success -> {
                showRecipe(state.barCodeRecipe)
            }
            else -> {
            }
        }
    }

    private fun onConfirmClicked() {
        // Sends the last text stored by the watcher; the result arrives later through render.
        viewModel.dispatch(ScannerAction.ScanEan(ean))
    }
    private fun setupToolbar() {
        binding.toolbar.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_white))
        }
        (activity as AppCompatActivity).apply {

            // Makes the fragment's toolbar the activity's action bar, with the close icon in place
            // of the usual up arrow.
            setSupportActionBar(view?.findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_components_close)
            title = getString(R.string.bar_code).uppercase(Locale.getDefault())
        }
    }

    private fun showRecipe(recipe: BarCodeRecipeItem) {
        val title = getString(R.string.recipes_title)

        // Both dialogs use parentFragmentManager; the support dialog opens only from the recipe
        // dialog's button.
        DialogFactory.createFragmentDialog(BarCodeRecipeFragment.newInstance(title, recipe), true)
            .setOnButtonClickListener {
                DialogFactory.createFragmentDialog(SupportFragment(), true).show(parentFragmentManager)
            }.show(parentFragmentManager)


    }
    /**
     * Assigned only in onTextChanged, which must have run before onConfirmClicked reads it.
     */
    lateinit var ean: String
}
