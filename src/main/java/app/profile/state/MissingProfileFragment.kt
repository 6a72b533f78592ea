/*
 * A non-cancelable bottom sheet fills in the missing profile data of a user passed through its
 * arguments: names, document, phone, birth date and gender, with the email shown prefilled. Each
 * field's text watcher disables the next button on every change and dispatches a FormField event
 * to the view model once the input is long enough, and losing focus dispatches the field again.
 * The view model's state2 stream, observed from onCreate, drives the progress bar, the next
 * button, field errors and, on Loaded, the hand-off of the updated user to the parent Listener
 * followed by dismissal. Submit copies the stored profile with the typed values, converting the
 * date and the gender label, and dispatches FormField.Update.
 */
package app.profile.state

import analytics.AnalyticsEvent
import analytics.EventAction
import accountupdate.FormField
import accountupdate.UpdateProfileViewModel
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui2.MaskTextWatcher
import ui2.hideKeyboard

class MissingProfileFragment() : BottomSheetDialogFragment() {

    /**
     * Callers use this constructor; the empty primary constructor lets the framework create the
     * fragment, after which the user comes only from arguments.
     */
    constructor(user: UserItem) : this() {
        arguments = bundleOf("user" to user)
    }

    /**
     * Kept in the arguments, so the sheet the system re-creates, after a rotation say, still has it.
     */
    private val user: UserItem get() = requireArguments().getParcelable("user")!!

    /**
     * The fragment whose child manager shows this sheet (showProfileIncomplete); it is re-created
     * along with the sheet.
     */
    private val listener: Listener get() = requireParentFragment() as Listener

    /**
     * The view model is resolved through Koin on first access, which is the observe call in
     * onCreate.
     */
    private val viewModel: UpdateProfileViewModel by lazy {
        getViewModel<UpdateProfileViewModel>()
    }

    /**
     * Starts false for each instance and is set only in onProfileSaved, right before dismiss, so
     * dismiss can tell a save from a cancellation.
     */
    private var profileSaved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle, not the view's, so states can arrive
        // while no view exists; the view lookups in observeState then return null and those UI
        // updates are skipped.
        viewModel.state2.observe(this, ::observeState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_missing_profile, container)
    }

    override fun dismiss() {
        // Only explicit dismiss() calls reach here, since the sheet is not cancelable; in this
        // class the only caller is onProfileSaved, which has already set the flag, so onCancelled
        // fires just for dismissals from elsewhere.
        if (profileSaved.not()) {
            listener.onCancelled()
        }
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so every return to the sheet logs another screen_view.
        trackScreen("Completar cadastro")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup registers its listeners before it prefills the field, so the prefill itself
        // fires the watchers and sends the first validation events.
        setupEmailField()
        setupFirstNameField()
        setupLastNameField()
        setupDocumentField()
        setupPhoneField()
        setupBirthDateField()
        setupGenderSpinner()
        setupSubmitButton()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.AccountTheme_BottomSheetDialog)
        // Expanded here before showing; onSheetShown expands it again once the sheet view exists
        // and has been stretched to full height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Back presses and outside taps do not close the sheet; it closes only through dismiss.
        isCancelable = false
        dialog.setOnShowListener(::onSheetShown)
        return dialog
    }

    //region UI Handlers

    private fun onProfileSaved(item: ProfileItem) {
        // The listener receives the user with the profile returned in Loaded, not the one built on
        // submit; the flag is set before dismiss so the parent is not also told of a cancellation.
        listener.onProfileUpdated(user.copy(profile = item))
        profileSaved = true
        dismiss()
    }

    private fun showFieldError(field: EditText?, message: String) {
        field?.error = message
    }

    private fun onSheetShown(dialog: DialogInterface) {
        // design_bottom_sheet is the Material container inside the dialog; if it is missing, the
        // sheet keeps its default height.
        val sheet = (dialog as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            sheet.matchParentHeight()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun findFirstNameView(): EditText? = view?.findViewById(R.id.firstNameView)

    private fun findLastNameView(): EditText? = view?.findViewById(R.id.lastNameView)

    private fun findDocumentView(): EditText? = view?.findViewById(R.id.documentView)

    private fun findPhoneView(): EditText? = view?.findViewById(R.id.phoneView)

    private fun findBirthDateView(): EditText? = view?.findViewById(R.id.birthDateView)

    private fun findGenderView(): Spinner? = view?.findViewById(R.id.genderView)

    private fun findEmailView(): EditText? = view?.findViewById(R.id.emailView)

    private fun findProgressBar(): ProgressBar? = view?.findViewById(R.id.pb_loading)

    private fun findNextButton(): Button? = view?.findViewById(R.id.nextButton)

    /**
     * Reads every field, builds a copied profile and dispatches it; the outcome comes back
     * asynchronously as a Loading, Error or Loaded state. Fields not set in the copy, such as
     * email, keep the stored values.
     */
    private fun onSubmitClicked(view: View) {
        requireActivity().hideKeyboard()
        val profileItem = user.profile
        val document = findDocumentView()?.text.toString()
        val firstName = findFirstNameView()?.text.toString()
        val lastName = findLastNameView()?.text.toString()
        val phone = findPhoneView()?.text.toString()
        val birthDate = findBirthDateView()?.text.toString()
        // SimpleDateFormat is lenient by default, so an out-of-range entry such as 31/02/1990
        // parses as 3 March and is sent as 1990-03-03. An unparseable entry is sent as 0000-00-00.
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val formatUTC = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateOfBirth = convertDate(birthDate, format, formatUTC)
        // The selected label, for example "Feminino", becomes "F" through genderCode; the blank
        // first entry becomes "".
        val gender = findGenderView()?.selectedItem.toString()
        val updatedProfile = profileItem.copy(
            firstName = firstName,
            lastName = lastName,
            document = document,
            phone = phone,
            dateOfBirth = dateOfBirth,
            gender = genderCode(gender)
        )

        val updatedUser = user.copy(profile = updatedProfile)
        viewModel.dispatch(FormField.Update(updatedUser))
    }

    //endregion //UI

    //region Field Setup

    private fun setupEmailField() {
        val emailView = findEmailView()
        // Display only: submit never reads this field back.
        emailView?.setText(user.profile.email)
    }

    private fun setupFirstNameField() {
        val firstNameView = findFirstNameView()
        if (firstNameView != null) {
            // Every keystroke disables the next button, and only text of two or more characters is
            // dispatched (flag false), so a one-letter name keeps the button disabled until a
            // state enables it.
            firstNameView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findNextButton()?.isEnabled = false

                    if ((s?.length ?: 0) >= 2) {
                        val field = FormField.FirstName(s.toString(), false)
                        viewModel.dispatch(field)
                    }
                }
            })

            // On focus loss the value is dispatched with flag true whatever its length, so even
            // short input reaches the view model, which can answer with an error state.
            firstNameView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val field = FormField.FirstName(firstNameView.text.toString(), true)
                    viewModel.dispatch(field)
                }
            }
            // Set after the listeners, so a stored name is validated at once.
            firstNameView.setText(user.profile.firstName)
        }
    }

    private fun setupLastNameField() {
        val lastNameView = findLastNameView()
        if (lastNameView != null) {
            // Same flow as the first name: the button is disabled on each change, and two or more
            // characters are dispatched with flag false.
            lastNameView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findNextButton()?.isEnabled = false

                    if ((s?.length ?: 0) >= 2) {
                        val field = FormField.LastName(s.toString(), false)
                        viewModel.dispatch(field)
                    }
                }
            })

            // Dispatches with flag true on focus loss, whatever the length.
            lastNameView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val field =FormField.LastName(lastNameView.text.toString(), true)
                    viewModel.dispatch(field)
                }
            }
            lastNameView.setText(user.profile.lastName)
        }
    }

    private fun setupDocumentField() {
        val documentView = findDocumentView()
        if (documentView != null) {
            // The mask watcher is registered before the validating watcher. The check for exactly
            // 14 characters matches a fully masked entry: 11 digits plus 3 separators.
            documentView.addTextChangedListener(MaskTextWatcher("###.###.###-##"))
            documentView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findNextButton()?.isEnabled = false

                    if ((s?.length ?: 0) == 14) {
                        val field = FormField.Document(s.toString(), false)
                        viewModel.dispatch(field)
                    }
                }
            })

            documentView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val field = FormField.Document(documentView.text.toString(), true)
                    viewModel.dispatch(field)
                }
            }
            documentView.setText(user.profile.document)
        }

        // Sets the text again with a null-safe value, then locks the field when a document is
        // already stored, so only users without one can type it.
        findDocumentView()?.setText(user.profile.document.orEmpty())
        findDocumentView()?.isEnabled = user.profile.document.isNullOrEmpty()
    }

    private fun setupPhoneField() {
        val phoneView = findPhoneView()
        if (phoneView != null) {
            // The mask object is kept so the second watcher can switch its pattern.
            val mask = MaskTextWatcher("(##) ####-#####")
            phoneView.addTextChangedListener(mask)
            phoneView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //Phone number nine digit
                    //Phone number eight digit
                    if (start == 14 && before == 0 && count == 1) {
                        mask.setFormat("(##) # ####-####")
                    } else {
                        // Any other edit, such as a deletion, a paste or typing earlier in the
                        // text, restores the default pattern.
                        mask.setFormat("(##) ####-#####")
                    }

                    findNextButton()?.isEnabled = false

                    // Fourteen characters is the length of a complete eight-digit number in the
                    // mask, "(11) 9876-5432".
                    if ((s?.length ?: 0) >= 14) {
                        val field = FormField.Phone(s.toString(), false)
                        viewModel.dispatch(field)
                    }
                }
            })

            phoneView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val field = FormField.Phone(phoneView.text.toString(), true)
                    viewModel.dispatch(field)
                }
            }

            // Strips a leading country code: "5511987654321" and "+5511987654321" both become
            // "11987654321". Only values longer than 8 characters after stripping are prefilled;
            // shorter ones leave the field empty.
            var phone = user.profile.phone.orEmpty()
            if (phone.startsWith("55")) phone = phone.substring(2)
            if (phone.startsWith("+55")) phone = phone.substring(3)
            if (phone.length > 8) phoneView.setText(phone)
        }
    }

    private fun setupBirthDateField() {
        val birthDateView = findBirthDateView()
        if (birthDateView != null) {
            // "##/##/####" yields 10 characters, the exact length that triggers the dispatch
            // below.
            birthDateView.addTextChangedListener(MaskTextWatcher("##/##/####"))
            birthDateView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findNextButton()?.isEnabled = false

                    if ((s?.length ?: 0) == 10) {
                        val field = FormField.BirthDate(s.toString(), false)
                        viewModel.dispatch(field)
                    }
                }
            })

            birthDateView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val field = FormField.BirthDate(birthDateView.text.toString(), true)
                    viewModel.dispatch(field)
                }
            }

            // A stored "1990-12-25" is shown as "25/12/1990". A null date passes null, which
            // leaves the field empty, while an empty or unparseable stored date passes the text
            // "0000-00-00" instead.
            birthDateView.setText(user.profile.dateOfBirth?.let { dateOfBirth ->
                val fromFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val toFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                convertDate(dateOfBirth, fromFormat, toFormat)
            })
        }
    }

    /**
     * Reformats a date string between two patterns. Empty input or any parse failure yields
     * "0000-00-00" whatever the target pattern, so callers receive that text instead of an
     * exception.
     */
    private fun convertDate(
        dateString: String,
        fromFormat: SimpleDateFormat,
        toFormat: SimpleDateFormat
    ): String {
        return if (dateString.isNotEmpty()) {
            try {
                val dateObj: Date = fromFormat.parse(dateString)
                toFormat.format(dateObj)
            } catch (e: Exception) {
                "0000-00-00"
            }
        } else {
            "0000-00-00"
        }
    }

    private fun setupGenderSpinner() {
        // Position 0 is the blank "not chosen" entry; positions 1 to 3 match the indices returned
        // by genderIndex.
        val proxy = arrayOf("", "Masculino", "Feminino", "Outros")
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            proxy
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        val genderView = findGenderView()
        if (genderView != null) {
            genderView.adapter = adapter
            // A null gender becomes "", which maps to index 0, the blank entry.
            genderView.setSelection(genderIndex(user.profile.gender.orEmpty()))
        }
    }

    private fun setupSubmitButton() {
        val button = findNextButton()
        if (button != null) {
            button.setOnClickListener(::onSubmitClicked)
        }
    }

    //endregion //Field

    //region Utils

    private fun View.matchParentHeight() =
        with(layoutParams) {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = this
        }

    fun show(fragmentManager: FragmentManager) {
        // Always uses the same tag, so the sheet can be found by "MissingProfileFragment" in the
        // manager.
        super.show(fragmentManager, "MissingProfileFragment")
    }

    private fun genderIndex(code: String): Int {
        // Accepts both stored codes and spinner labels, case-insensitively; Locale.ROOT keeps
        // uppercasing independent of the device language. "f" gives 2, and "x" or "" gives 0.
        return when (code.uppercase(Locale.ROOT)) {
            "M", "MASCULINO" -> 1
            "F", "FEMININO" -> 2
            "OUTROS", "U" -> 3
            else -> 0
        }
    }

    private fun genderCode(value: String): String {
        // Inverse of genderIndex: a stored "u" shows as "Outros" and is sent back as "U".
        return when (value.uppercase(Locale.ROOT)) {
            "M", "MASCULINO" -> "M"
            "F", "FEMININO" -> "F"
            "OUTROS", "U" -> "U"
            else -> ""
        }
    }

    private fun showSnackbar(message: String) {
        // The snackbar is anchored to the sheet's root group; without a view, nothing is shown.
        view?.findViewById<View>(R.id.missingProfileViewGroup)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun trackScreen(screen: String) {
        val data = mapOf(
            "screen_name" to screen,
            "screen_class" to MissingProfileFragment::class.java.simpleName
        )

        // Logged as a screen_view with the VIEW action, carrying the screen name and the class
        // name.
        val event = AnalyticsEvent("screen_view", EventAction.VIEW, data)
        AnalyticsTracker.dispatchEvent(event)

    }

    //endregion //Utils

    private fun observeState(state: ProfileState) {
        // Loading sets the progress bar to the visibility the state carries, and Error hides it
        // after showing the generic message. The button states only toggle the next button. The
        // named singletons each put an error on one field as listed: ProfileEmpty on the last
        // name, ProfileRetry on the document, ProfileRefresh on the first name and
        // InvalidBirthDateState on the birth date. Any other state changes nothing.
        when (state) {
            is ProfileState.Loading -> findProgressBar()?.visibility = state.visibility
            is ProfileState.Error -> {
                showSnackbar(getString(R.string.error_generic))
                findProgressBar()?.visibility = View.GONE
            }
            is ProfileState.Loaded -> onProfileSaved(state.item)
            is ProfileState.ButtonEnabled -> findNextButton()?.isEnabled = true
            is ProfileState.ButtonDisabled -> findNextButton()?.isEnabled = false
            ProfileEmpty -> showFieldError(findLastNameView(), getString(R.string.error_invalid_last_name))
            ProfileRetry -> showFieldError(findDocumentView(), getString(R.string.error_invalid_document))
            ProfileRefresh -> showFieldError(findFirstNameView(), getString(R.string.error_invalid_first_name))
            InvalidBirthDateState -> showFieldError(findBirthDateView(), getString(R.string.error_invalid_date))
            else -> {}
        }
    }

    /**
     * Implemented by the parent fragment: onCancelled follows a dismiss without a save, and
     * onProfileUpdated receives the user carrying the saved profile.
     */
    interface Listener {
        fun onCancelled()
        fun onProfileUpdated(user: UserItem)
    }
}
