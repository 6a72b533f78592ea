package registration2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.account.company.CompanyViewModel
import app.account.company.ValidationStep
import base.BaseBindingFragment
import app.binding.RegisterCompanyBinding
import app.company.startRegister
import app.core.ext.clearError
import app.core.ext.setActionButtonListener
import app.core.ext.setCheckBoxListener
import app.core.ext.setupHelpButton
import app.core.ext.setupInput
import app.core.ext.setupMask
import app.core.ext.showError
import app.viewmodel.getStateViewModel
import com.ellaria.mercadocarne.client.R
import registration.CompanyItem
import registration.PersonItem
import viewmodel.defaultBundleProvider

/**
 * Form for a company and its contact person. Every field change first validates that field, then
 * dispatches a whole-form Validate, so the Next button always reflects all current values.
 */
class BusinessRegistrationFragment :
    BaseBindingFragment<RegisterCompanyBinding, CompanyViewModel, FormState>() {

    private val bundleProvider = defaultBundleProvider()
    /**
     * This lazy is unsynchronized, so it must only be read from one thread. The view model is
     * created on first use rather than at construction.
     */
    private val viewModelLazy: Lazy<CompanyViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(
            this,
            null,
            bundleProvider,
            CompanyViewModel::class,
            null
        )
    }

    override fun getViewModel(): CompanyViewModel {
        return viewModelLazy.value
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegisterCompanyBinding {
        // attachToParent is false because the fragment adds the returned view itself.
        return RegisterCompanyBinding.inflate(inflater, container, false)
    }

    override fun onEnter() {
    }

    override fun onExit() {
    }

    override fun bindViews(binding: RegisterCompanyBinding) {

        // Pans the window so the focused field stays above the keyboard instead of resizing the
        // layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Field validation comes first so its error state is dispatched before the form-wide
        // check.
        setupInput(binding.etCompanyName, 250) {
            getViewModel().dispatch(ValidationStep.ValidateCompanyName(it))
            submitForm()
        }

        setupInput(binding.etFantasyName, 250) {
            getViewModel().dispatch(ValidationStep.ValidateFantasyName(it))
            submitForm()
        }

        setupMask(binding.etCompanyDocument, "##.###.###/####-##")

        setupInput(binding.etCompanyDocument, 250) {
            getViewModel().dispatch(ValidationStep.ValidateCompanyDocument(it))
            submitForm()
        }

        // CheckBox listener
        setCheckBoxListener(binding.cbFree) { isChecked ->
            binding.tilCompanyRegistry.isEnabled = !isChecked
            binding.etCompanyRegistry.isEnabled = !isChecked
            // This stops a registry typed earlier from reaching Validate or CompanyItem while
            // cbFree is checked.
            binding.etCompanyRegistry.setText("") // Limpa o campo

        }

        setupHelpButton(binding.ibHelp)

        // The checkbox state goes with the text, so registry validation can depend on it.
        setupInput(binding.etCompanyRegistry, 250) {
            getViewModel().dispatch(
                ValidationStep.ValidateCompanyRegistry(
                    it,
                    binding.cbFree.isChecked
                )
            )
            submitForm()
        }

        setupInput(binding.etPersonName, 250) {
            getViewModel().dispatch(ValidationStep.ValidatePersonName(it))
            submitForm()
        }

        setupInput(binding.etPersonLastName, 250) {
            getViewModel().dispatch(ValidationStep.ValidatePersonLastName(it))
            submitForm()
        }

        setupMask(binding.etPersonDocument, "###.###.###-##")

        setupInput(binding.etPersonDocument, 250) {
            getViewModel().dispatch(ValidationStep.ValidatePersonDocument(it))
            submitForm()
        }

        setupMask(binding.etPersonPhone, "## - #####-####")

        setupInput(binding.etPersonPhone, 250) {
            getViewModel().dispatch(ValidationStep.ValidatePersonPhone(it))
            submitForm()
        }

        // Reads the raw field text at click time. Whether the button is clickable depends only on
        // ButtonEnabled and ButtonDisabled.
        setActionButtonListener(binding.abNext) {
            val person = PersonItem(
                binding.etPersonName.text.toString(),
                binding.etPersonLastName.text.toString(),
                binding.etPersonDocument.text.toString(),
                binding.etPersonPhone.text.toString()
            )
            val company = CompanyItem(
                binding.etCompanyName.text.toString(),
                binding.etFantasyName.text.toString(),
                binding.etCompanyDocument.text.toString(),
                binding.etCompanyRegistry.text.toString(),
                person
            )
            startRegister(company)
        }
    }

    /**
     * Each state touches exactly one field error or the Next button. The latest state for a field
     * decides what it shows.
     */
    override fun renderState(state: FormState) {
        when (state) {
            is CompanyNameValid -> {
                clearError(binding.tilCompanyName)
            }

            is CompanyNameInvalid -> {
                showError(binding.tilCompanyName, getString(R.string.error_invalid_company_name))
            }

            is FantasyNameValid -> {
                clearError(binding.tilFantasyName)
            }

            is FantasyNameInvalid -> {
                showError(binding.tilFantasyName, getString(R.string.error_invalid_fantasy_name))
            }

            is CompanyDocumentValid -> {
                clearError(binding.tilCompanyDocument)
            }

            is CompanyDocumentInvalid -> {
                showError(
                    binding.tilCompanyDocument,
                    getString(R.string.error_invalid_company_document)
                )
            }

            is RegistryValid -> {
                clearError(binding.tilCompanyRegistry)
            }

            is RegistryInvalid -> {
                showError(
                    binding.tilCompanyRegistry,
                    getString(R.string.error_invalid_company_registry)
                )
            }

            is FirstNameValid -> {
                clearError(binding.tilPersonName)
            }

            is FirstNameInvalid -> {
                showError(binding.tilPersonName, getString(R.string.error_invalid_first_name))
            }

            is LastNameValid -> {
                clearError(binding.tilPersonLastName)
            }

            is LastNameInvalid -> {
                showError(binding.tilPersonLastName, getString(R.string.error_invalid_last_name))
            }

            is PersonDocumentValid -> {
                clearError(binding.tilPersonDocument)
            }

            is PersonDocumentInvalid -> {
                showError(binding.tilPersonDocument, getString(R.string.error_invalid_document))
            }

            is PhoneValid -> {
                clearError(binding.tilPersonPhone)
            }

            is PhoneInvalid -> {
                showError(binding.tilPersonPhone, getString(R.string.error_invalid_phone))
            }

            is ButtonEnabled -> {
                binding.abNext.setButtonEnabled(true)
            }

            is ButtonDisabled -> {
                binding.abNext.setButtonEnabled(false)
            }
        }
    }

    /**
     * Sends a snapshot of all eight inputs plus cbFree, so whole-form validity is recomputed from
     * the latest values after any change.
     */
    private fun submitForm() {
        getViewModel().dispatch(
            ValidationStep.Validate(
                binding.etCompanyName.text.toString(),
                binding.etFantasyName.text.toString(),
                binding.etCompanyDocument.text.toString(),
                binding.etCompanyRegistry.text.toString(),
                binding.cbFree.isChecked,
                binding.etPersonName.text.toString(),
                binding.etPersonLastName.text.toString(),
                binding.etPersonDocument.text.toString(),
                binding.etPersonPhone.text.toString()
            )
        )
    }

    companion object
}
