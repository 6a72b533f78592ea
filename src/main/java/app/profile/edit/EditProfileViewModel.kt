/*
 * Turns each incoming action into a LiveData stream of ViewState values, keeping three kinds of
 * state across calls: the loaded profile, consent changes not yet saved, and one validity flag per
 * form field. Each field check asks FieldValidating, stores the result in its flag and emits a
 * per-field state, then reruns the whole-form check. The outcome of that check depends on flags
 * left by earlier actions and on which rule set corporate selects. Consents queued by putConsent
 * are copied into profile by applyPendingConsents and compared by hasProfileChanged. Both of
 * those, and loadCities, read profile, so it must be assigned first.
 */
package app.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.account.base.StateViewModel
import app.consent.CanceledState
import app.consent.CitiesSuccess
import app.consent.ConfirmedState
import app.consent.DeletedState
import app.consent.DeletingState
import app.consent.EmptyState
import app.consent.IdleState
import app.consent.InvalidState
import app.consent.LoadingState
import app.consent.RefreshingState
import app.consent.SavedState
import app.consent.SavingState
import app.consent.StartState
import app.consent.StopState
import app.consent.ValidState
import app.consent.ViewState
import app.consent.ViewState.CancelledProfileState
import app.consent.ViewState.EmptyProfileState
import app.consent.ViewState.LoadingProfileState
import app.consent.ViewState.NoCitiesState
import app.consent.ViewState.NoConnectionState
import app.consent.ViewState.PermissionDeniedState
import app.consent.ViewState.SignedOutState
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import java.text.SimpleDateFormat
import java.util.Locale
import usecase.AccountEditing
import usecase.Authenticating
import usecase.FieldValidating
import app.profile.edit.LoginAction as ProfileAction

class EditProfileViewModel(internal val authenticator: Authenticating, internal val editor: AccountEditing, private val validator: FieldValidating) : StateViewModel<ViewState, ProfileAction>() {

    /**
     * This is the baseline the edit form is compared against. It is lateinit, so reading it before
     * it is assigned, for example by updatePrivacyPolicy, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: ProfileItem

    /**
     * Holds at most one entry per ConsentItem.key, because putConsent updates an existing entry
     * instead of adding a second; nothing in this class removes entries.
     */
    private val pendingConsents = ArrayList<ConsentItem>()

    /**
     * Picks the rule set used by updateSubmitState and validateForm. True requires company name,
     * trade name and phone; false requires first and last name, document, phone and birth date.
     */
    internal var corporate: Boolean = false

    /**
     * Each flag starts false and is set only by its own validate method, so a field that is never
     * checked keeps the form incomplete.
     */
    private var birthDateValid: Boolean = false
    private var companyNameValid: Boolean = false
    private var documentValid: Boolean = false
    private var firstNameValid: Boolean = false
    private var lastNameValid: Boolean = false
    private var phoneValid: Boolean = false
    private var tradeNameValid: Boolean = false

    /**
     * Each action gets a fresh LiveData whose builder passes the action and this view model to
     * handleCoroutine; the block runs once that LiveData becomes active.
     */
    override fun mapAction(action: ProfileAction): LiveData<ViewState> = liveData { handleCoroutine(action, this@EditProfileViewModel) }

    /**
     * Builds new ConsentItem objects, so setting value on the copies leaves the source profile's
     * consents unchanged.
     */
    private fun copyConsents(source: List<ConsentItem>) = source.map { ConsentItem(it.title, it.key, it.value, it.editable) }

    /**
     * Matches the single letter or the full word in any case through a locale-independent
     * uppercase. For example, "feminino" gives 2, and anything unmatched, an empty string
     * included, gives 0.
     */
    fun genderCode(gender: String) = when (gender.uppercase(Locale.ROOT)) {
        "M", "MASCULINO" -> 1
        "F", "FEMININO" -> 2
        "U", "OUTROS" -> 3
        else -> 0
    }

    /**
     * Uses the same matching as genderCode but returns the one-letter form. Unmatched input gives
     * an empty string, so applying it again to its own output returns the same value.
     */
    fun normalizeGender(gender: String) = when (gender.uppercase(Locale.ROOT)) {
        "M", "MASCULINO" -> "M"
        "F", "FEMININO" -> "F"
        "U", "OUTROS" -> "U"
        else -> ""
    }

    /**
     * Parses with inputFormat and renders with outputFormat. For example, "31/12/1990" read as
     * dd/MM/yyyy and written as yyyy-MM-dd becomes "1990-12-31". SimpleDateFormat is lenient by
     * default, so out-of-range parts roll over instead of failing.
     */
    fun reformatDate(date: String, inputFormat: SimpleDateFormat, outputFormat: SimpleDateFormat): String {
        // Returned when date is empty or when parsing throws, since the catch swallows the
        // exception.
        var result = "0000-00-00"
        if (date.isNotEmpty()) {
            try {
                result = outputFormat.format(inputFormat.parse(date))
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Unsaved differences emit PermissionDeniedState; otherwise NoCitiesState is emitted.
     */
    internal suspend fun emitProfileChangeResult(emitter: LiveDataScope<ViewState>, action: ProfileAction.ValidateBack) {
        if (hasProfileChanged(action.profile)) {
            emitter.emit(PermissionDeniedState)
        } else {
            emitter.emit(NoCitiesState)
        }
    }

    internal suspend fun loadCities(emitter: LiveDataScope<ViewState>, action: ProfileAction.LoadCities) {
        // The result pairs the fetched cities with the current profile.city.
        requestSafely(emitter, block = {
            CitiesSuccess(editor.getCities(action.stateId), profile.city)
        }, reaction = IgnoreStringLambda)
    }

    internal suspend fun loadProfile(emitter: LiveDataScope<ViewState>) {
        // The second requestSafely call begins only after the first returns, and each call has its
        // own reaction lambda.
        emitter.emit(NoConnectionState)
        requestSafely(emitter, block = { loadProfileCoroutine() }, reaction = ClearErrorLambda)
        requestSafely(emitter, block = { loadProfileRetryCoroutine() }, reaction = HideLoadingLambda)
    }

    internal suspend fun loadStates(emitter: LiveDataScope<ViewState>) {
        emitter.emit(NoConnectionState)
        requestSafely(emitter, block = { loadStatesCoroutine() }, reaction = ShowPrivacyErrorLambda)
    }

    /**
     * Writes each pending value onto the matching consent of profile in place, so profile itself
     * changes. It then returns a profile with those consents and every other field taken from
     * source.
     */
    internal fun applyPendingConsents(source: ProfileItem): ProfileItem {
        pendingConsents.forEach { pending ->
            profile.consents.forEach { consent ->
                if (pending.key == consent.key) {
                    consent.value = pending.value
                }
            }
        }
        // Consents come from profile, not from source, so consent values carried on source are
        // dropped.
        return ProfileItem(
                null,
                consents = profile.consents,
                firstName = source.firstName,
                lastName = source.lastName,
                email = source.email,
                document = source.document,
                phone = source.phone,
                country = source.country,
                city = source.city,
                state = source.state,
                dateOfBirth = source.dateOfBirth,
                gender = source.gender,
                isCorporate = source.isCorporate,
                companyName = source.companyName,
                tradeName = source.tradeName,
                companyRegister = source.companyRegister,
                companyDocument = source.companyDocument
        )
    }

    // Compares the edited form with the loaded profile, ignoring the input masks of document and phone.
    private fun hasProfileChanged(source: ProfileItem): Boolean {
        // Fields are checked in order, and the first difference returns true.
        if (profile.city != source.city) {
            return true
        }
        // The check is skipped when the stored date is null or empty. Stored dates are yyyy-MM-dd
        // and form dates dd/MM/yyyy, so both are rendered as yyyy-MM-dd; stored "1990-12-31"
        // matches form "31/12/1990". An empty or unparsable form date becomes 0000-00-00.
        profile.dateOfBirth?.takeIf { it.isNotEmpty() }?.let {
            if (reformatDate(it, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())) != reformatDate(source.dateOfBirth
                            ?: "", SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))) {
                return true
            }
        }
        // Dots and dashes are stripped from the form value, so "111.222.333-44" compares as
        // "11122233344". A null form document compares as null.
        if (profile.document != source.document?.replace(".", "")?.replace("-", "")) {
            return true
        }
        if (profile.firstName != source.firstName) {
            return true
        }
        // The form gender is reduced to M, F, U or empty. The check is skipped when the stored
        // gender is null or empty, and case is ignored, so stored "m" equals form "Masculino".
        val normalizedGender = normalizeGender(source.gender.orEmpty())
        val gender = profile.gender
        if (gender?.isNotEmpty() == true && !gender.equals(normalizeGender(normalizedGender), ignoreCase = true)) {
            return true
        }
        if (profile.lastName != source.lastName) {
            return true
        }
        // A null stored phone becomes empty, while a null form phone stays null. Parentheses,
        // dashes and spaces are removed, so "(11) 9999-0000" compares as "1199990000".
        val currentPhone = profile.phone.orEmpty()
        val sourcePhone = source.phone?.replace("(", "")?.replace(")", "")?.replace("-", "")?.replace(" ", "")
        if (currentPhone != sourcePhone) {
            return true
        }
        if (profile.state != source.state) {
            return true
        }
        if (profile.companyName != source.companyName) {
            return true
        }
        if (profile.tradeName != source.tradeName) {
            return true
        }
        if (profile.companyRegister != source.companyRegister) {
            return true
        }
        // Only consents that have a pending entry are compared, so pending true against stored
        // false reports a change. Once applyPendingConsents has copied the values into profile,
        // they match.
        profile.consents.forEach { consent ->
            pendingConsents.forEach { local ->
                if (local.key == consent.key && local.value != consent.value) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A repeated key overwrites the stored value. A new key stores the caller's object itself, so
     * later changes to that object also show here.
     */
    internal fun putConsent(consent: ConsentItem) {
        val pending = pendingConsents.firstOrNull { it.key == consent.key }
        if (pending != null) {
            pending.value = consent.value
        } else {
            pendingConsents.add(consent)
        }
    }

    internal suspend fun updatePrivacyPolicy(emitter: LiveDataScope<ViewState>, action: ProfileAction.AcceptPrivacyPolicy) {
        emitter.emit(NoConnectionState)
        val source = action.user.profile
        // profile is replaced by a copy whose consents are new objects, so the accept flag set
        // below affects only the copy. pendingConsents are kept across this replacement.
        val copy = ProfileItem(
                null,
                consents = copyConsents(source.consents),
                firstName = source.firstName,
                lastName = source.lastName,
                email = source.email,
                document = source.document,
                phone = source.phone,
                country = source.country,
                city = source.city,
                state = source.state,
                dateOfBirth = source.dateOfBirth,
                gender = source.gender,
                isCorporate = source.isCorporate,
                companyName = source.companyName,
                tradeName = source.tradeName,
                companyRegister = source.companyRegister,
                companyDocument = source.companyDocument
        )
        profile = copy
        for (consent in profile.consents) {
            if (consent.key == "politica_privacidade") {
                consent.value = true
            }
        }
        requestSafely(emitter, block = { updatePrivacyPolicyCoroutine(action) }, reaction = ShowUnknownErrorLambda)
    }

    internal suspend fun updateProfile(emitter: LiveDataScope<ViewState>, action: ProfileAction.UpdateProfile) {
        emitter.emit(NoConnectionState)
        requestSafely(emitter, block = { updateProfileCoroutine(action) }, reaction = ShowMessageLambda)
    }

    // Personal and corporate profiles require different sets of valid fields.
    internal suspend fun updateSubmitState(emitter: LiveDataScope<ViewState>) {
        // && binds tighter than ||, so each side of || is one complete rule set. For example,
        // corporate with an invalid phone gives EmptyProfileState whatever the personal flags
        // hold.
        if (corporate && (!companyNameValid || !tradeNameValid || !phoneValid) || !corporate && (!firstNameValid || !lastNameValid || !documentValid || !phoneValid || !birthDateValid)) {
            emitter.emit(EmptyProfileState)
        } else {
            emitter.emit(SignedOutState)
        }
    }

    internal suspend fun validateBirthDate(emitter: LiveDataScope<ViewState>, action: ProfileAction.BirthDate) {
        // The date is valid only when both validator checks pass; && skips the format check once
        // the first check fails.
        birthDateValid = validator.validateBirthDate(action.birthDate)
        birthDateValid = birthDateValid && validator.validateBirthDateFormat(action.birthDate)
        // The error state is emitted only when showError is set, but the flag is still updated and
        // validateForm still runs.
        if (birthDateValid) {
            emitter.emit(StopState)
        } else if (action.showError) {
            emitter.emit(StartState)
        }
        validateForm(emitter)
    }

    internal suspend fun validateCompanyName(emitter: LiveDataScope<ViewState>, action: ProfileAction.CompanyName) {
        // Company name uses the first-name rule, so changing that rule in the validator affects
        // both fields.
        companyNameValid = validator.validateFirstName(action.companyName)
        if (companyNameValid) {
            emitter.emit(InvalidState)
        } else if (action.showError) {
            emitter.emit(ValidState)
        }
        validateForm(emitter)
    }

    internal suspend fun validateDocument(emitter: LiveDataScope<ViewState>, action: ProfileAction.Document) {
        documentValid = validator.validateDocument(action.document)
        if (documentValid) {
            emitter.emit(IdleState)
        } else if (action.showError) {
            emitter.emit(LoadingState)
        }
        validateForm(emitter)
    }

    internal suspend fun validateFirstName(emitter: LiveDataScope<ViewState>, action: ProfileAction.FirstName) {
        firstNameValid = validator.validateFirstName(action.firstName)
        if (firstNameValid) {
            emitter.emit(SavingState)
        } else if (action.showError) {
            emitter.emit(EmptyState)
        }
        validateForm(emitter)
    }

    /**
     * Runs after every field check. When the active rule set is complete, it re-emits each
     * required field's valid state and then LoadingProfileState; otherwise it emits
     * CancelledProfileState once.
     */
    private suspend fun validateForm(emitter: LiveDataScope<ViewState>) {
        if (!corporate && firstNameValid && lastNameValid && documentValid && phoneValid && birthDateValid) {
            // The states are replayed in order: first name, last name, document, phone, birth
            // date.
            emitter.emit(SavingState)
            emitter.emit(DeletingState)
            emitter.emit(IdleState)
            emitter.emit(RefreshingState)
            emitter.emit(StopState)
            emitter.emit(LoadingProfileState)
        } else if (corporate && companyNameValid && tradeNameValid && phoneValid) {
            // The states are replayed in order: company name, trade name, phone.
            emitter.emit(InvalidState)
            emitter.emit(CanceledState)
            emitter.emit(RefreshingState)
            emitter.emit(LoadingProfileState)
        } else if (corporate && companyNameValid && tradeNameValid && phoneValid) {
            emitter.emit(InvalidState)
            emitter.emit(CanceledState)
            emitter.emit(RefreshingState)
            emitter.emit(LoadingProfileState)
        } else {
            emitter.emit(CancelledProfileState)
        }
    }

    internal suspend fun validateLastName(emitter: LiveDataScope<ViewState>, action: ProfileAction.LastName) {
        lastNameValid = validator.validateLastName(action.lastName)
        if (lastNameValid) {
            emitter.emit(DeletingState)
        } else if (action.showError) {
            emitter.emit(SavedState)
        }
        validateForm(emitter)
    }

    internal suspend fun validatePhone(emitter: LiveDataScope<ViewState>, action: ProfileAction.Phone) {
        // Phone belongs to both rule sets, so its flag counts whichever mode corporate selects.
        phoneValid = validator.validatePhone(action.phone)
        if (phoneValid) {
            emitter.emit(RefreshingState)
        } else if (action.showError) {
            emitter.emit(DeletedState)
        }
        validateForm(emitter)
    }

    internal suspend fun validateTradeName(emitter: LiveDataScope<ViewState>, action: ProfileAction.TradeName) {
        // Trade name shares the first-name rule with company name.
        tradeNameValid = validator.validateFirstName(action.tradeName)
        if (tradeNameValid) {
            emitter.emit(CanceledState)
        } else if (action.showError) {
            emitter.emit(ConfirmedState)
        }
        validateForm(emitter)
    }
}
