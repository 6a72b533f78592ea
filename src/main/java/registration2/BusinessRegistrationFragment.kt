/*
 * Presents the company and contact-person registration form and keeps it in step with
 * CompanyViewModel. bindViews gives each text field, after any mask, a setupInput callback that
 * dispatches the field's own ValidationStep and then a full Validate snapshot through submitForm.
 * renderState receives FormState objects and turns each into showing or clearing one layout's
 * error, or into enabling or disabling nextButton. Pressing nextButton copies the current texts
 * into a PersonItem inside a CompanyItem and passes it to startRegister.
 */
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
import org.koin.androidx.viewmodel.scope.emptyState as defaultBundleProvider

class BusinessRegistrationFragment :
    BaseBindingFragment<RegisterCompanyBinding, CompanyViewModel, FormState>() {

    /**
     * Koin's emptyState, renamed on import, gives the state view model an empty initial bundle.
     */
    private val bundleProvider = defaultBundleProvider()
    /**
     * NONE skips locking, so the first read of viewModel must not race across threads; every later
     * read returns the same instance.
     */
    private val viewModelLazy: Lazy<CompanyViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(
            null,
            bundleProvider,
            CompanyViewModel::class,
            null
        )
    }

    /**
     * All reads go through viewModelLazy, so the input callbacks, submitForm and renderState share
     * one CompanyViewModel.
     */
    override val viewModel: CompanyViewModel
        get() = viewModelLazy.value

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegisterCompanyBinding {
        // attachToParent stays false because the framework attaches the fragment's view to
        // container, not this method.
        return RegisterCompanyBinding.inflate(inflater, container, false)
    }

    /**
     * Left empty: nothing happens on entering or leaving this screen.
     */
    override fun onEnter() {
    }

    override fun onExit() {
    }

    override fun bindViews(binding: RegisterCompanyBinding) {

        // ADJUST_PAN pans the window instead of resizing it, so the focused field is moved above
        // the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Every input callback dispatches its own field step first and submitForm second, so the
        // whole-form Validate always follows the single-field check; it is the value setupInput
        // passes back.
        setupInput(binding.companyName, 250) {
            viewModel.dispatch(ValidationStep.ValidateCompanyName(it))
            submitForm(binding)
        }

        setupInput(binding.fantasyName, 250) {
            viewModel.dispatch(ValidationStep.ValidateFantasyName(it))
            submitForm(binding)
        }

        // The pattern has 14 # slots among 18 characters; Validate and CompanyItem read whatever
        // text the mask leaves in the field.
        setupMask(binding.companyDocument, "##.###.###/####-##")

        setupInput(binding.companyDocument, 250) {
            viewModel.dispatch(ValidationStep.ValidateCompanyDocument(it))
            submitForm(binding)
        }

        // CheckBox listener
        setCheckBoxListener(binding.freeCheckBox) { isChecked ->
            binding.companyRegistryLayout.isEnabled = !isChecked
            // The listener runs on both check and uncheck, so the registry is cleared either way
            // and comes back empty when re-enabled.
            binding.companyRegistry.isEnabled = !isChecked
            // This stops a registry typed earlier from reaching Validate or CompanyItem while
            // freeCheckBox is checked.
            binding.companyRegistry.setText("") // Limpa o campo

        }

        setupHelpButton(binding.helpButton)

        // freeCheckBox.isChecked travels with the registry text, so this field's verdict can
        // depend on the box as well as on the text.
        setupInput(binding.companyRegistry, 250) {
            viewModel.dispatch(
                ValidationStep.ValidateCompanyRegistry(
                    it,
                    binding.freeCheckBox.isChecked
                )
            )
            submitForm(binding)
        }

        setupInput(binding.personName, 250) {
            viewModel.dispatch(ValidationStep.ValidatePersonName(it))
            submitForm(binding)
        }

        setupInput(binding.personLastName, 250) {
            viewModel.dispatch(ValidationStep.ValidatePersonLastName(it))
            submitForm(binding)
        }

        // 11 # slots among 14 characters.
        setupMask(binding.personDocument, "###.###.###-##")

        setupInput(binding.personDocument, 250) {
            viewModel.dispatch(ValidationStep.ValidatePersonDocument(it))
            submitForm(binding)
        }

        // 11 # slots among 15 characters; the spaces around the first dash are part of the
        // pattern.
        setupMask(binding.personPhone, "## - #####-####")

        setupInput(binding.personPhone, 250) {
            viewModel.dispatch(ValidationStep.ValidatePersonPhone(it))
            submitForm(binding)
        }

        // No ValidationStep is dispatched on press; every value is read from the fields as they
        // stand at that moment.
        setActionButtonListener(binding.nextButton) {
            val person = PersonItem(
                binding.personName.text.toString(),
                binding.personLastName.text.toString(),
                binding.personDocument.text.toString(),
                binding.personPhone.text.toString()
            )
            // The PersonItem is nested in the CompanyItem, so startRegister gets the whole form as
            // one object.
            val company = CompanyItem(
                binding.companyName.text.toString(),
                binding.fantasyName.text.toString(),
                binding.companyDocument.text.toString(),
                binding.companyRegistry.text.toString(),
                person
            )
            startRegister(company)
        }
    }

    /**
     * Each state changes exactly one view, so the order in which states arrive never lets one
     * field's result overwrite another's; a new FormState subclass needs its own branch here.
     */
    override fun renderState(state: FormState) {
        when (state) {
            is CompanyNameValid -> {
                clearError(binding.companyNameLayout)
            }

            is CompanyNameInvalid -> {
                showError(binding.companyNameLayout, getString(R.string.error_invalid_company_name))
            }

            is FantasyNameValid -> {
                clearError(binding.fantasyNameLayout)
            }

            is FantasyNameInvalid -> {
                showError(binding.fantasyNameLayout, getString(R.string.error_invalid_fantasy_name))
            }

            is CompanyDocumentValid -> {
                clearError(binding.companyDocumentLayout)
            }

            is CompanyDocumentInvalid -> {
                showError(
                    binding.companyDocumentLayout,
                    getString(R.string.error_invalid_company_document)
                )
            }

            is RegistryValid -> {
                clearError(binding.companyRegistryLayout)
            }

            is RegistryInvalid -> {
                showError(
                    binding.companyRegistryLayout,
                    getString(R.string.error_invalid_company_registry)
                )
            }

            is FirstNameValid -> {
                clearError(binding.personNameLayout)
            }

            is FirstNameInvalid -> {
                showError(binding.personNameLayout, getString(R.string.error_invalid_first_name))
            }

            is LastNameValid -> {
                clearError(binding.personLastNameLayout)
            }

            is LastNameInvalid -> {
                showError(binding.personLastNameLayout, getString(R.string.error_invalid_last_name))
            }

            is PersonDocumentValid -> {
                clearError(binding.personDocumentLayout)
            }

            is PersonDocumentInvalid -> {
                showError(binding.personDocumentLayout, getString(R.string.error_invalid_document))
            }

            is PhoneValid -> {
                clearError(binding.personPhoneLayout)
            }

            is PhoneInvalid -> {
                showError(binding.personPhoneLayout, getString(R.string.error_invalid_phone))
            }

            is ButtonEnabled -> {
                // nextButton changes only on these two states, never on a per-field state.
                binding.nextButton.setButtonEnabled(true)
            }

            is ButtonDisabled -> {
                binding.nextButton.setButtonEnabled(false)
            }
        }
    }

    /**
     * Sends a snapshot of all eight inputs plus freeCheckBox, so whole-form validity is recomputed from
     * the latest values after any change.
     */
    private fun submitForm(binding: RegisterCompanyBinding) {
        // Argument order differs from CompanyItem: freeCheckBox sits between the registry text and
        // personName.
        viewModel.dispatch(
            ValidationStep.Validate(
                binding.companyName.text.toString(),
                binding.fantasyName.text.toString(),
                binding.companyDocument.text.toString(),
                binding.companyRegistry.text.toString(),
                binding.freeCheckBox.isChecked,
                binding.personName.text.toString(),
                binding.personLastName.text.toString(),
                binding.personDocument.text.toString(),
                binding.personPhone.text.toString()
            )
        )
    }

    companion object
}
