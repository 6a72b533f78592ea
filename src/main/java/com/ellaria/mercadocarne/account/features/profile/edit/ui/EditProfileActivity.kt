/*
 * Shows an editable form for either a personal or a company profile, sends most field edits to
 * EditProfileViewModel as LoginAction dispatches, and reacts to the ViewState values that the base
 * StatefulActivity passes to render. initScreen dispatches Submit. A LoadStatesSuccess state fills
 * the state spinner and then binds the loaded profile into the fields. Picking a state dispatches
 * LoadCities, and its CitiesSuccess result refills the city spinner. The states and cities lists
 * each keep a placeholder at index 0, so spinner positions index them directly. Text watchers
 * disable submit on each edit and send silent validations, leaving a field sends validations that
 * show errors, and render sets field errors and re-enables submit.
 */
package com.ellaria.mercadocarne.account.features.profile.edit.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.CitiesSuccess
import app.consent.ConfirmedState
import app.consent.ConsentAdapter
import app.consent.ConsentConfirmSheet
import app.consent.DeletedState
import app.consent.EmptyState
import app.consent.LoadStatesSuccess
import app.consent.LoadingState
import app.consent.ReadyState
import app.consent.LoadProfileSuccess as ReloadState
import app.consent.RetryState
import app.consent.SavedState
import app.consent.StartState
import app.consent.ValidState
import app.consent.ViewState
import app.profile.edit.EditProfileViewModel
import app.profile.edit.LoginAction
import app.ui.sheet.MoreInfoBottomSheetFragment
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import location.CityItem
import location.StateItem
import ui.StatefulActivity
import ui2.MaskTextWatcher
import account.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The generic arguments tie this screen to EditProfileViewModel, which receives every LoginAction
 * dispatched here, and to the ViewState values that arrive in render.
 */
class EditProfileActivity : StatefulActivity<EditProfileViewModel, ViewState, LoginAction>() {

    /**
     * Read from the "isFirstUse" extra in setupListeners. It is used only to reveal the first-use
     * title and tip.
     */
    private var firstUse: Boolean = false
    /**
     * Passed to ConsentAdapter in setupConsents. setConsents refills this same list in place and
     * then notifies the adapter, instead of handing it a new list.
     */
    private val consents = mutableListOf<ConsentItem>()
    /**
     * After updateStates runs, index 0 is the "Selecione" placeholder and the loaded states
     * follow. Spinner positions are used directly as indexes, so the spinner's adapter must be
     * built from this list.
     */
    private val states = mutableListOf<StateItem>()
    /**
     * Kept the same way as states: index 0 is the placeholder added in updateCities, and
     * citySpinner positions index straight into this list.
     */
    private val cities = mutableListOf<CityItem>()

    /**
     * Every view property calls findViewById each time it is read and is null when the layout
     * lacks that id, so each use goes through a safe call.
     */
    private val submitButton: Button? get() = findViewById(R.id.submit_button)

    private val backButton: ImageView? get() = findViewById(R.id.back_button)
    private val helpButton: ImageView? get() = findViewById(R.id.help_button)

    private val headerTitle: TextView? get() = findViewById(R.id.header_title)
    private val firstUseTitle: TextView? get() = findViewById(R.id.first_use_title)

    private val firstUseTip: TextView? get() = findViewById(R.id.first_use_tip)

    private val firstNameInput: EditText? get() = findViewById(R.id.first_name_input)
    private val lastNameInput: EditText? get() = findViewById(R.id.last_name_input)
    private val emailInput: EditText? get() = findViewById(R.id.email_input)
    private val phoneInput: EditText? get() = findViewById(R.id.phone_input)
    private val documentInput: EditText? get() = findViewById(R.id.document_input)
    private val birthDateInput: EditText? get() = findViewById(R.id.birth_date_input)

    private val companyNameInput: EditText? get() = findViewById(R.id.company_name_input)
    private val tradeNameInput: EditText? get() = findViewById(R.id.trade_name_input)
    private val companyRegisterInput: EditText? get() = findViewById(R.id.company_register_input)
    private val companyDocumentInput: EditText? get() = findViewById(R.id.company_document_input)

    private val companyDetailsGroup: Group? get() = findViewById(R.id.company_group)
    private val personalProfileGroup: Group? get() = findViewById(R.id.personal_group)

    private val genderSpinner: Spinner? get() = findViewById(R.id.gender_spinner)
    private val stateSpinner: Spinner? get() = findViewById(R.id.state_spinner)
    private val citySpinner: Spinner? get() = findViewById(R.id.city_spinner)

    private val consentsRecycler: RecyclerView? get() = findViewById(R.id.consents_recycler)
    private val progressBar: ProgressBar? get() = findViewById(R.id.progress_bar)

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile
    }

    override fun initViews() {
    }

    /**
     * Starts loading. The states and profile come back later as a LoadStatesSuccess state in
     * render.
     */
    override fun initScreen() {
        viewModel.dispatch(
            LoginAction.Submit
        )
    }

    /**
     * Calls setupPhoneField before setupStateSpinner, and each setup only attaches listeners.
     * Field values are filled in later by bindProfile, and those setText calls fire the watchers
     * registered here.
     */
    override fun setupListeners() {
        setupFirstNameField()
        setupLastNameField()
        setupPhoneField()
        setupDocumentField()
        setupStateSpinner()
        setupBirthDateField()
        setupGenderSpinner()
        setupConsents()
        setupCompanyNameField()
        setupTradeNameField()

        backButton?.setOnClickListener {
            onBackPressed()
        }

        submitButton?.setOnClickListener {
            submitProfile()
        }

        helpButton?.setOnClickListener {
            MoreInfoBottomSheetFragment().showSheet(
                supportFragmentManager
            )
        }

        // A missing extra casts to null and falls back to false, so the first-use views keep their
        // layout visibility.
        firstUse = getExtra("isFirstUse") as Boolean? ?: false
        if (firstUse) {
            firstUseTitle?.visibility = View.VISIBLE
            firstUseTip?.visibility = View.VISIBLE
        }
    }

    override fun render(state: ViewState) {
        // The progress bar is visible only for NoConnectionState, and every other state hides it.
        progressBar?.visibility = if (state is ViewState.NoConnectionState) View.VISIBLE else View.GONE

        // The branches are checked in order and the first match wins, so each state type triggers
        // exactly one reaction. The error branches below tie each state type to one field; for
        // example, ValidState marks the company name input.
        when {
            state is ViewState.PermissionDeniedState -> showEditSheet()
            state is ViewState.NoCitiesState -> finish()
            state is ViewState.UpdateProfileSuccess -> finish()
            state is ViewState.Failure -> showError(state.message)
            state is LoadStatesSuccess -> {
                updateStates(state.states)
                bindProfile(state.profile)
            }

            state is RetryState -> showError(getString(R.string.error_load_profile))
            state is CitiesSuccess -> updateCities(state.cities, state.currentCity)
            state is ReadyState -> showError(getString(R.string.error_load_cities))

            state is ValidState -> {
                companyNameInput.showFieldError(getString(R.string.error_invalid_company_name))
            }
            state is ConfirmedState -> {
                tradeNameInput.showFieldError(getString(R.string.error_invalid_trade_name))
            }

            state is EmptyState -> {
                firstNameInput.showFieldError(getString(R.string.error_invalid_first_name))
            }

            state is SavedState -> {
                lastNameInput.showFieldError(getString(R.string.error_invalid_last_name))
            }

            state is LoadingState -> {
                documentInput.showFieldError(getString(R.string.error_invalid_document))
            }

            state is DeletedState -> {
                phoneInput.showFieldError(getString(R.string.error_invalid_phone))
            }

            state is StartState -> {
                birthDateInput.showFieldError(getString(R.string.error_invalid_date))
            }

            // ReloadState is the import alias of LoadProfileSuccess. Receiving it makes the screen
            // dispatch Retry back to the view model.
            state is ReloadState -> viewModel.dispatch(LoginAction.Retry)

            state is ViewState.EmptyProfileState -> {
                submitButton?.isEnabled = false
            }
            state is ViewState.LoadingProfileState -> {
                submitButton?.isEnabled = true
            }

            // Clicks submit in code, which runs submitProfile with the current field contents.
            state is ViewState.SignedOutState -> {
                submitButton?.performClick()
            }
        }
    }

    /**
     * If the user confirms, every relevant field is validated again with errors shown. The person
     * or company fields are chosen the same way isCorporate is derived: by whether the company
     * document is blank. Phone and birth date are validated for both kinds, and Dismiss is always
     * dispatched last. If the user declines, the screen finishes.
     */
    private fun showEditSheet() {
        ConsentConfirmSheet {
            if (it) {
                // Personal profiles validate the person fields, company profiles the company fields
                if (companyDocumentInput?.text.isNullOrBlank()) {
                    viewModel.dispatch(LoginAction.FirstName(firstNameInput?.text.toString(), showError = true))
                    viewModel.dispatch(LoginAction.LastName(lastNameInput?.text.toString(), showError = true))
                    viewModel.dispatch(LoginAction.Document(documentInput?.text.toString(), showError = true))
                } else {
                    viewModel.dispatch(LoginAction.CompanyName(companyNameInput?.text.toString(), showError = true))
                    viewModel.dispatch(LoginAction.TradeName(tradeNameInput?.text.toString(), showError = true))
                }

                viewModel.dispatch(LoginAction.Phone(phoneInput?.text.toString(), showError = true))
                viewModel.dispatch(LoginAction.BirthDate(birthDateInput?.text.toString(), showError = true))
                viewModel.dispatch(LoginAction.Dismiss)
            } else {
                finish()
            }
        }.show(supportFragmentManager, "EditProfileBottomSheetDialog")
    }

    /**
     * Does not call super. It sends the current form as ValidateBack, and the screen closes only
     * when render later gets a state whose branch calls finish. Unlike submitProfile, the birth
     * date is sent exactly as typed in dd/MM/yyyy.
     */
    override fun onBackPressed() {
        val profile = ProfileItem(
            null,
            firstNameInput?.text.toString(),
            lastNameInput?.text.toString(),
            emailInput?.text.toString(),
            documentInput?.text.toString(),
            phoneInput?.text.toString(),
            mutableListOf(),
            null,
            getSelectedStateCode(),
            getSelectedCityCode(),
            birthDateInput?.text.toString(),
            genderSpinner?.selectedItem.toString(),
            !companyDocumentInput?.text.isNullOrBlank(),
            companyNameInput?.text.toString(),
            tradeNameInput?.text.toString(),
            companyRegisterInput?.text.toString(),
            companyDocumentInput?.text?.toString()
        )

        viewModel.dispatch(LoginAction.ValidateBack(profile))
    }

    override fun onResume() {
        super.onResume()

        trackScreenView("Detalhes do perfil")
    }

    private fun setupBirthDateField() {
        birthDateInput?.let {
            // The mask watcher is added before the validation watcher, so it sees each edit first.
            it.addTextChangedListener(MaskTextWatcher("##/##/####"))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    // Ten characters is the full length of the "##/##/####" mask. For example,
                    // "01/01/2000" is dispatched, while a partial "01/01/20" is not.
                    if (sequence?.length == 10) {
                        viewModel.dispatch(
                            LoginAction.BirthDate(
                                birthDate = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            // Leaving the field validates whatever text is there, even if incomplete, and asks for
            // the error to be shown.
            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.BirthDate(
                            birthDate = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Position 0 is a blank option. selectGender uses viewModel.genderCode as a position in this
     * array, so the order of these options must match the codes it returns.
     */
    private fun setupGenderSpinner() {
        ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            arrayOf("", "Masculino", "Feminino", "Outros")
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            genderSpinner?.adapter = adapter
        }
    }

    private fun setupCompanyNameField() {
        companyNameInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    // Silent validation starts only from two characters, so a one-letter name gets
                    // no feedback until focus leaves the field.
                    if ((sequence?.length ?: 0) >= 2) {
                        viewModel.dispatch(
                            LoginAction.CompanyName(
                                companyName = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.CompanyName(
                            companyName = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    private fun setupTradeNameField() {
        tradeNameInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    if ((sequence?.length ?: 0) >= 2) {
                        viewModel.dispatch(
                            LoginAction.TradeName(
                                tradeName = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.TradeName(
                            tradeName = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Each consent change reported by the adapter is forwarded as UpdateConsent. The list itself
     * stays empty until setConsents runs.
     */
    private fun setupConsents() {
        ConsentAdapter(
            consents = consents,
            callback = {
                viewModel.dispatch(
                    LoginAction.UpdateConsent(
                        it
                    )
                )
            }
        ).also {
            consentsRecycler?.layoutManager = LinearLayoutManager(this)
            consentsRecycler?.adapter = it
        }
    }

    private fun setupLastNameField() {
        lastNameInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    if ((sequence?.length ?: 0) >= 2) {
                        viewModel.dispatch(
                            LoginAction.LastName(
                                lastName = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.LastName(
                            lastName = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    private fun setupFirstNameField() {
        firstNameInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    if ((sequence?.length ?: 0) >= 2) {
                        viewModel.dispatch(
                            LoginAction.FirstName(
                                firstName = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.FirstName(
                            firstName = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    private fun setupStateSpinner() {
        stateSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Uses the position as an index into states. Position 0 therefore requests cities
                // for the placeholder entry.
                viewModel.dispatch(
                    LoginAction.LoadCities(
                        stateId = states[position].id
                    )
                )
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    private fun setupPhoneField() {
        phoneInput?.let {
            // The short format has one more digit slot than the long one. PhoneMaskWatcher
            // switches between the two on the shared maskWatcher.
            val smallFormat = "(##) # ####-####"
            val bigFormat = "(##) ####-#####"

            val maskWatcher = MaskTextWatcher(bigFormat)

            // Registered before PhoneMaskWatcher, so it runs first on each change, and
            // TextWatchers are notified in the order they were added.
            it.addTextChangedListener(maskWatcher)
            it.addTextChangedListener(PhoneMaskWatcher(maskWatcher, smallFormat, bigFormat, this))

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.Phone(
                            phone = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    /**
     * The mask "###.###.###-##" holds eleven digits plus three separators. That makes 14
     * characters, the length that triggers silent validation below.
     */
    private fun setupDocumentField() {
        documentInput?.let {
            it.addTextChangedListener(MaskTextWatcher("###.###.###-##"))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isEnabled = false
                    if (sequence?.length == 14) {
                        viewModel.dispatch(
                            LoginAction.Document(
                                document = sequence.toString(),
                                showError = false
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.dispatch(
                        LoginAction.Document(
                            document = it.text.toString(),
                            showError = true
                        )
                    )
                }
            }
        }
    }

    private fun submitProfile() {
        // Converts the typed date to year-first form, so "01/01/2000" becomes "2000-01-01". An
        // empty field sends null instead of a date.
        val birthDate = if (birthDateInput?.text.toString().isNotEmpty()) {
            viewModel.reformatDate(
                date = birthDateInput?.text.toString(),
                inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()),
                outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            )
        } else null

        // isCorporate is true when the company document has non-blank text. Personal and company
        // fields are all sent either way.
        val profile = ProfileItem(
            null,
            firstNameInput?.text.toString(),
            lastNameInput?.text.toString(),
            emailInput?.text.toString(),
            documentInput?.text.toString(),
            phoneInput?.text.toString(),
            mutableListOf(),
            null,
            getSelectedStateCode(),
            getSelectedCityCode(),
            birthDate,
            genderSpinner?.selectedItem?.toString(),
            companyDocumentInput?.text.isNullOrBlank().not(),
            companyNameInput?.text.toString(),
            tradeNameInput?.text.toString(),
            companyRegisterInput?.text.toString(),
            companyDocumentInput?.text?.toString()
        )

        viewModel.dispatch(
            LoginAction.UpdateProfile(
                profile = profile
            )
        )
    }

    /**
     * Position 0 is the placeholder, so it returns null, the same as when there is no spinner. Any
     * higher position returns that state's abbreviation.
     */
    private fun getSelectedStateCode(): String? {
        val spinner = stateSpinner
        return if (spinner != null && spinner.selectedItemPosition > 0) {
            states[spinner.selectedItemPosition].abbreviation
        } else {
            null
        }
    }

    /**
     * Returns the city's name rather than a separate code. Position 0 (the placeholder) and a
     * missing spinner both give null.
     */
    private fun getSelectedCityCode(): String? {
        val spinner = citySpinner
        return if (spinner != null && spinner.selectedItemPosition > 0) {
            cities[spinner.selectedItemPosition].name
        } else {
            null
        }
    }

    /**
     * Rebuilds the list with the placeholder first, then installs a new adapter that displays
     * abbreviations. Because positions line up with the list, getSelectedStateCode and the
     * selection listener index correctly.
     */
    private fun updateStates(states: List<StateItem>) {
        this.states.also {
            it.clear()
            it.add(StateItem("", "", "Selecione"))
            it.addAll(states)
        }

        stateSpinner?.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            this.states.map { it.abbreviation }
        ).also {
            it.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
            )
        }
    }

    /**
     * Replacing the adapter drops the old selection. selectCity(currentCity) then picks the city
     * again by name in the new list.
     */
    private fun updateCities(cities: List<CityItem>, currentCity: String?) {
        this.cities.also {
            it.clear()
            it.add(CityItem("", "Selecione", ""))
            it.addAll(cities)
        }

        citySpinner?.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            this.cities.map { it.name }
        ).also {
            it.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
            )
        }

        selectCity(currentCity)
    }

    /**
     * A null message falls back to the generic update error text.
     */
    private fun showError(message: String?) {
        Snackbar.make(
            findViewById(R.id.edit_profile_root),
            message ?: getString(R.string.error_update_profile),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Works on a nullable receiver, so a field missing from the layout is silently skipped.
     */
    private fun EditText?.showFieldError(message: String) {
        this?.error = message
    }

    private fun bindProfile(profile: ProfileItem) {
        // isCorporate picks the visible group and the header text, and exactly one of the two
        // groups is shown.
        personalProfileGroup?.visibility = if (profile.isCorporate) View.GONE else View.VISIBLE
        companyDetailsGroup?.visibility = if (profile.isCorporate) View.VISIBLE else View.GONE
        headerTitle?.text = if (profile.isCorporate) getString(R.string.title_company_profile) else getString(R.string.title_personal_profile)

        // Each setText below fires that field's watchers. For text at or above their length
        // thresholds, this disables submit and dispatches silent validations.
        setEmail(profile.email)
        setDocument(profile.document)
        setFirstName(profile.firstName)
        setLastName(profile.lastName)
        setBirthDate(profile.dateOfBirth)
        setPhone(profile.phone)
        selectGender(profile.gender)
        setConsents(profile.consents)
        // The state is selected before the city. selectCity here only matches cities that are
        // already loaded, and updateCities later selects CitiesSuccess.currentCity after the list
        // is refilled.
        selectState(profile.state)
        selectCity(profile.city)

        setCompanyName(profile.companyName)
        setCompanyDocument(profile.companyDocument)
        setTradeName(profile.tradeName)
        setCompanyRegister(profile.companyRegister)
    }

    private fun setConsents(list: List<ConsentItem>) {
        this.consents.clear()
        this.consents.addAll(list)
        consentsRecycler?.adapter?.notifyDataSetChanged()
        // The consents list is hidden when the profile has no consents.
        consentsRecycler?.visibility = if (consents.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun selectCity(cityName: String?) {
        // Matching ignores case. If no city matches, including when the name is null, the current
        // selection stays as it is.
        cities.find { it.name.equals(cityName, true) }?.let { city ->
            citySpinner?.setSelection(cities.indexOf(city), true)
        }
    }

    private fun selectState(state: String?) {
        // Values longer than two characters are full state names, shorter ones are abbreviations
        val selectedState = if ((state?.length ?: 0) > 2) {
            states.find { it.name.equals(state, true) }
        } else {
            states.find { it.abbreviation.equals(state, true) }
        } ?: return

        // The second argument asks the spinner to animate the change. Selecting a state fires the
        // spinner's listener, which dispatches LoadCities for it.
        stateSpinner?.setSelection(states.indexOf(selectedState), true)
    }

    private fun selectGender(gender: String?) {
        // genderCode turns the stored gender into a spinner position, and a null gender is passed
        // as an empty string.
        genderSpinner?.setSelection(
            viewModel.genderCode(
                gender = gender.orEmpty()
            )
        )
    }

    private fun setLastName(name: String?) {
        lastNameInput?.setText(name)
    }

    private fun setFirstName(name: String?) {
        firstNameInput?.setText(name)
    }

    private fun setDocument(document: String?) {
        // A null document is shown as empty. The field can be edited only when the profile has no
        // document, so an existing one is locked.
        documentInput?.setText(document.orEmpty())
        documentInput?.isEnabled = document.isNullOrEmpty()
    }

    private fun setBirthDate(date: String?) {
        // Converts the stored yyyy-MM-dd date to the display order dd/MM/yyyy. A null or empty
        // date leaves the field untouched.
        if (date?.isNotEmpty() == true) {
            birthDateInput?.setText(
                viewModel.reformatDate(
                    date = date,
                    inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                    outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()),
                )
            )
        }
    }

    private fun setPhone(phone: String?) {
        // Clearing first means the next setText counts as inserting the whole number at position
        // 0. For an 11-digit number that makes PhoneMaskWatcher pick the short format.
        phoneInput?.setText("")

        // Strips the country code before showing the number
        val cleanPhone = StringBuilder()

        // For example, "5511987654321" becomes "11987654321", and "+5511987654321" loses three
        // characters to give the same result.
        if (phone?.startsWith("55") == true) {
            cleanPhone.append(phone.substring(2))
        } else if (phone?.startsWith("+55") == true) {
            cleanPhone.append(phone.substring(3))
        } else {
            cleanPhone.append(phone)
        }

        phoneInput?.setText(cleanPhone.toString())
    }

    private fun setEmail(email: String?) {
        emailInput?.setText(email)
    }

    private fun setCompanyRegister(register: String?) {
        companyRegisterInput?.setText(register)
    }

    private fun setCompanyName(name: String?) {
        companyNameInput?.setText(name)
    }

    private fun setTradeName(name: String?) {
        tradeNameInput?.setText(name)
    }

    private fun setCompanyDocument(document: String?) {
        companyDocumentInput?.setText(document)
    }

    /**
     * Chooses the phone mask as the user types and runs silent phone validation. It keeps the
     * activity so it can reach the activity's private submitButton and its viewModel.
     */
    class PhoneMaskWatcher(
        private val maskWatcher: MaskTextWatcher,
        private val shortFormat: String,
        private val longFormat: String,
        private val activity: EditProfileActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Uses the mobile mask when a digit is appended to a full number or a full number is pasted
            if ((start == 14 && before == 0 && count == 1) || (start == 0 && count == 11)) {
                maskWatcher.setFormat(shortFormat)
            } else {
                maskWatcher.setFormat(longFormat)
            }

            // Like the other field watchers, this disables submit on every phone edit.
            activity.submitButton?.isEnabled = false

            // Fourteen characters is a fully masked ten-digit number. Shorter input is not
            // validated until the field loses focus.
            if ((sequence?.length ?: 0) >= 14) {
                activity.viewModel.dispatch(
                    LoginAction.Phone(
                        phone = sequence.toString(),
                        showError = false
                    )
                )
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    companion object
}
