/*
 * Drives the personal-data step of registration. Each text field's listener sends its own
 * validation intent to PersonViewModel, then a ValidateAll intent with every field's current text.
 * The view model answers with PersonalDataState objects, and renderState turns each one into a
 * shown or cleared error on one field layout, or into the next button's enabled flag. Pressing the
 * next button packs the field texts into a PersonItem, with the birth date converted from
 * dd/MM/uuuu to uuuu-MM-dd and the gender as a code, and hands it to openRegisterFlow.
 */
package app.registration.personal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import base.BaseBindingFragment
import com.ellaria.mercadocarne.client.R
import app.binding.RegisterPersonBinding
import app.core.ext.clearError
import app.core.ext.setActionButtonListener
import app.core.ext.setAutoCompleteItems
import app.core.ext.setupInput
import app.core.ext.setupMask
import app.core.ext.showError
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import register.person.PersonIntent
import register.person.PersonViewModel
import register.setupDateOfBirthField as bindDatePicker
import register.openRegisterFlow
import registration.PersonItem
import textutils.reformatDate

class PersonalDataFragment : BaseBindingFragment<RegisterPersonBinding, PersonViewModel, PersonalDataState>() {
    /**
     * The Koin stateViewModel delegate creates this instance, and the viewModel override below
     * returns the same object to the base class.
     */
    private val personViewModel: PersonViewModel by stateViewModel()

    override val viewModel: PersonViewModel get() = personViewModel

    // Maps the selected gender to its code: first entry "m", second "f", anything else "u".
    private fun getGenderCode(): String {
        val gender = binding.genderInput.text.toString()
        // An empty field, or text that matches neither of the first two entries, falls through to
        // "u".
        return when (gender) {
            resources.getStringArray(R.array.gender_values)[0] -> "m"
            resources.getStringArray(R.array.gender_values)[1] -> "f"
            else -> "u"
        }
    }

    // Sends the current values of all fields to the view model.
    private fun RegisterPersonBinding.validateForm() {
        val name = nameInput.text.toString()
        val lastName = lastNameInput.text.toString()
        val document = documentInput.text.toString()
        val phone = phoneInput.text.toString()
        val birthDay = birthDayInput.text.toString()
        val gender = genderInput.text.toString()
        // Gender goes out here as the displayed text, not as the m/f/u code from getGenderCode.
        viewModel.process(PersonIntent.ValidateAll(name, lastName, document, phone, birthDay, gender))
    }

    override fun onBindingCreated(binding: RegisterPersonBinding) = with(binding) {
        // Pans the window instead of resizing it when the soft keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // In every field callback, the field's own intent is sent before ValidateAll.
        setupInput(nameInput, 250L) {
            viewModel.process(PersonIntent.ValidateName(it))
            validateForm()
        }
        setupInput(lastNameInput, 250L) {
            viewModel.process(PersonIntent.ValidateLastName(it))
            validateForm()
        }
        // PersonItem later reads documentInput and phoneInput text as shown, so nothing here
        // strips the mask's punctuation.
        setupMask(documentInput, "###.###.###-##")
        setupInput(documentInput, 250L) {
            viewModel.process(PersonIntent.ValidateDocument(it))
            validateForm()
        }
        setupMask(phoneInput, "## - #####-####")
        setupInput(phoneInput, 250L) {
            viewModel.process(PersonIntent.ValidatePhone(it))
            validateForm()
        }
        // The picked value goes to ValidateDateOfBirth, and the next button later reads the field
        // text as dd/MM/uuuu.
        bindDatePicker(birthDayInput) {
            viewModel.process(PersonIntent.ValidateDateOfBirth(it))
            validateForm()
        }
        // Gender has no validation intent of its own. Its text reaches the view model only inside
        // ValidateAll.
        val genders = resources.getStringArray(R.array.gender_values)
        setAutoCompleteItems(genderInput, genders)
        setActionButtonListener(nextButton) {
            // Built from the live field texts at click time, not from view-model state. For
            // example, a birth date of 05/03/1990 becomes 1990-03-05.
            val personData = PersonItem(
                nameInput.text.toString(),
                lastNameInput.text.toString(),
                documentInput.text.toString(),
                phoneInput.text.toString(),
                birthDayInput.text.toString().reformatDate("dd/MM/uuuu", "uuuu-MM-dd"),
                getGenderCode()
            )
            openRegisterFlow(personData)
        }
    }

    /**
     * The when is the value of this expression body and its subject is sealed, so a new
     * PersonalDataState subtype stops compilation until it gets a branch here.
     */
    override fun renderState(state: PersonalDataState) = with(binding) {
        when (state) {
            is FirstNameErrorCleared -> nameLayout.clearError()
            is InvalidFirstName -> nameLayout.showError(getString(R.string.error_invalid_first_name))
            is LastNameErrorCleared -> lastNameLayout.clearError()
            is InvalidLastName -> lastNameLayout.showError(getString(R.string.error_invalid_last_name))
            is DocumentErrorCleared -> documentLayout.clearError()
            is InvalidDocument -> documentLayout.showError(getString(R.string.error_invalid_document))
            is PhoneErrorCleared -> phoneLayout.clearError()
            is InvalidPhone -> phoneLayout.showError(getString(R.string.error_invalid_phone))
            is DateOfBirthErrorCleared -> birthDayLayout.clearError()
            is InvalidDateOfBirth -> birthDayLayout.showError(getString(R.string.error_invalid_date_of_birth))
            is ButtonDisabled -> nextButton.setButtonEnabled(false)
            is ButtonEnabled -> nextButton.setButtonEnabled(true)
        }
    }

    /**
     * Passing false keeps the inflated root out of container, because the framework attaches a
     * fragment's view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterPersonBinding =
        RegisterPersonBinding.inflate(inflater, container, false)

    /**
     * Nothing is observed here, so field input alone drives this screen.
     */
    override fun observeEvents() {}

    override fun loadData() {}
}
