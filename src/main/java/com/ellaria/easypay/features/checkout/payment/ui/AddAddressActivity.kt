/*
 * Runs a delivery-address form that can add a new address or edit one passed in under the
 * "address" extra. Each field's text and focus listeners disable the save button and ask the view
 * model to validate; the view model answers through AddAddressState events on uiEvents, which
 * re-enable saving, fill in looked-up postal-code data, show progress, or close the screen. The
 * save click builds an Address, mutating the saved one in edit mode or creating a new one, and
 * hands it to the view model. onCreate's order matters: setupViews sets editMode and the toolbar
 * references before the listeners are attached, and the edit-mode prefill runs only after them.
 */
package com.ellaria.easypay.features.checkout.payment.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import analytics.AnalyticsEvent
import analytics.EventAction
import app.analytics.AnalyticsTracker
import app.viewmodel.getViewModel
import checkout.address.ui.AddAddressState
import checkout.address.ui.AddAddressViewModel
import com.google.android.material.snackbar.Snackbar
import com.ellaria.easypay.R
import com.ellaria.easypay.features.address.model.Address
import com.ellaria.easypay.features.cart.model.AddressInfo
import com.ellaria.easypay.features.checkout.model.RequestAddress
import utils.MaskUtils
import app.util.ViewVisibilityUtils

/**
 * Keeps the view references, the edit flag and the last postal-code lookup result that the
 * listeners, the state observer and the save handler all share.
 */
class AddAddressActivity : AppCompatActivity() {

    /**
     * Built lazily on first use, so every listener and the observer talk to the same view model
     * instance.
     */
    private val viewModelLazy = lazy {
        getViewModel(null, AddAddressViewModel::class, null)
    }

    /**
     * Read once and cached, so each getSavedAddress call returns the same object. It is null when
     * no "address" extra was passed, and that null is what selects add mode.
     */
    private val savedAddressLazy = lazy {
        intent.getSerializableExtra("address") as Address?
    }

    /**
     * Set only by bindAddressInfo when a lookup result arrives; until then the save handler and
     * returnAddressResult see null for city, state, street and the other looked-up values.
     */
    private var addressInfo: AddressInfo? = null

    // Campo para armazenar a referência da toolbar
    private var toolbarLayout: LinearLayout? = null
    /**
     * These references are nullable and every use goes through ?., so a layout without the toolbar
     * views just skips the title, back button and divider setup.
     */
    private var titleView: TextView? = null
    private var backButton: AppCompatImageView? = null
    private var toolbarDivider: View? = null

    /**
     * Becomes true only in setupViews, when a saved address exists. onCreate reads it to decide on
     * prefilling, and the save button reads it to choose between update and save.
     */
    private var editMode: Boolean = false


    // ---------------------------------------------------------------------
    //  region: ConfigTitle, Back click and back stack.
    // ---------------------------------------------------------------------

    private fun setupViews() {
        // Obtemos a referência para a toolbar incluída
        val toolbar :LinearLayout? = findViewById(R.id.toolbar)
        toolbarLayout = toolbar

        // Configuramos o título usando a referência obtida
        titleView = toolbarLayout?.findViewById<TextView>(R.id.toolbar_title)
        // Initialize toolbarDivider
        toolbarDivider = toolbarLayout?.findViewById<View>(R.id.toolbar_divider)

        // Configuramos o botão de voltar usando a referência obtida
        backButton = toolbarLayout?.findViewById<AppCompatImageView>(R.id.btn_back)

        // The presence of the extra alone decides edit mode; the saved address's contents are not
        // checked here.
        if (getSavedAddress() != null) {
            // Set the title text
            setTitleText("Editar Endereço de entrega")

            // This must be set here, before onCreate checks editMode to decide whether to call
            // fillFromSavedAddress.
            editMode = true
            val postalCodeAddressField = findViewById<EditText>(R.id.edt_address_zipcode)
            // The zipcode watcher is not attached yet when this runs, so this setText starts no
            // lookup or validation. That is why the lookup is requested explicitly on the next
            // line.
            postalCodeAddressField.setText(getSavedAddress()?.postalCode)

            // Reads the text back from the field instead of using the saved value, so the lookup
            // sees exactly what the field holds.
            getAddressViewModel().fetchAddressInfo(findViewById<EditText>(R.id.edt_address_zipcode).text.toString())
        } else {
            // Set the title text para nova adição
            setTitleText("Endereço de entrega")
        }
    }

    /**
     * Configura o botão de voltar
     */
    private fun setBackClickListener(backBehaviorFunction: () -> Unit) {
        // If the back button was not found, no listener is set and the callback never runs.
        backButton?.setOnClickListener {
            backBehaviorFunction()
        }
    }

    /**
     * Configura o texto do título na toolbar
     */
    private fun setTitleText(text: String) {
        titleView?.text = text
    }

    // endregion

    // ---------------------------------------------------------------------
    //  region: TextWatcher - add logic to listeners for changes in edit texts fields.
    // ---------------------------------------------------------------------

    private fun setupZipcodeWatcher() {
        val zipcodeField = findViewById<EditText>(R.id.edt_address_zipcode)

        // Five digits, a hyphen and three digits make nine characters, which is the length the
        // text listener below waits for.
        val pattern = "#####-###"

        MaskUtils.applyMask(zipcodeField, pattern)

        zipcodeField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit disables saving until the view model emits ReadyToSubmit again.
                findViewById<TextView>(R.id.btn_save_address).isEnabled =
                    false
                // Only a complete masked code triggers the lookup. For example, "01310-100" (9
                // characters) fires it, but "01310-10" (8) does not. Replacing one digit of a full
                // code fires it again.
                if (sequence?.length == 9) {
                    getAddressViewModel()
                        .fetchAddressInfo(
                            findViewById<EditText>(R.id.edt_address_zipcode).text.toString()
                        )

                    getAddressViewModel().validateZipCode(
                        findViewById<EditText>(
                            R.id.edt_address_zipcode
                        ).text.toString()
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // Leaving the field validates whatever is there, even a partial code, so an incomplete
        // entry still gets a validation result.
        zipcodeField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                getAddressViewModel().validateZipCode(
                    findViewById<EditText>(
                        R.id.edt_address_zipcode
                    ).text.toString()
                )
            }
        }
    }

    private fun setupStreetWatcher() {
        val streetField = findViewById<EditText>(R.id.edt_address_street)

        streetField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                findViewById<TextView>(R.id.btn_save_address).isEnabled =
                    false

                // Validation while typing starts at three characters: "Ab" is skipped, "Abc" is
                // sent. Shorter values are validated only when the field loses focus.
                if ((sequence?.length ?: 0) >= 3) {
                    getAddressViewModel().validateStreet(findViewById<EditText>(R.id.edt_address_street).text.toString())
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        streetField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                getAddressViewModel().validateStreet(findViewById<EditText>(R.id.edt_address_street).text.toString())
            }
        }
    }

    private fun setupNumberWatcher() {
        val numberField = findViewById<EditText>(R.id.edt_address_number)

        numberField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.btn_save_address).isEnabled =
                    false

                // Unlike the other fields, the number is validated from its first character.
                if (sequence?.isNotEmpty() == true) {
                    getAddressViewModel().validateNumber(findViewById<EditText>(R.id.edt_address_number).text.toString())
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        numberField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                getAddressViewModel().validateNumber(
                    findViewById<EditText>(R.id.edt_address_number).text.toString()
                )
            }
        }
    }

    private fun setupNeighborhoodWatcher() {
        val neighborhoodField = findViewById<EditText>(R.id.edt_address_neighborhood)

        neighborhoodField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                findViewById<TextView>(R.id.btn_save_address).isEnabled =
                    false

                // Uses the same three-character threshold as the street field. A shorter
                // neighborhood is checked only on focus loss.
                if ((sequence?.length ?: 0) >= 3) {
                    getAddressViewModel().validateNeighborhood(
                        findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        neighborhoodField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                getAddressViewModel().validateNeighborhood(
                    findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()
                )
            }
        }
    }

    private fun setupReceiverWatcher() {
        val receiverField = findViewById<EditText>(R.id.edt_address_res)

        receiverField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                findViewById<TextView>(R.id.btn_save_address).isEnabled =
                    false

                // Also requires three characters while typing; the focus-loss listener below
                // covers shorter names.
                if ((sequence?.length ?: 0) >= 3) {
                    getAddressViewModel().validateResidence(
                        findViewById<EditText>(R.id.edt_address_res).text.toString()
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        receiverField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {

                getAddressViewModel().validateResidence(
                    findViewById<EditText>(
                        R.id.edt_address_res
                    ).text.toString()
                )
            }
        }
    }

    // endregion

    // ---------------------------------------------------------------------
    //  region: ViewModel State Management
    // ---------------------------------------------------------------------

    private fun getAddressViewModel(): AddAddressViewModel {
        return viewModelLazy.value
    }

    /**
     * Always returns the same cached instance, so the save handler can mutate it and then pass
     * that same object to updateAddress.
     */
    private fun getSavedAddress(): Address? {
        return savedAddressLazy.value
    }

    private fun observeState() {
        val viewModel = getAddressViewModel()

        // The observer is tied to this activity's lifecycle, and each state maps to a single UI
        // reaction.
        viewModel.uiEvents.observe(this) { state ->
            when (state) {
                is AddAddressState.AddressInfoLoaded -> {
                    bindAddressInfo(state.addressInfo)
                }
                is AddAddressState.AddressSelected -> {
                    // Returns the form's current contents to the caller as a RequestAddress and
                    // closes the screen.
                    returnAddressResult()
                }
                is AddAddressState.StatusMessage -> {
                    val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                    // state.code is assigned directly as the visibility, so it must hold one of
                    // the View.VISIBLE, INVISIBLE or GONE values.
                    progressBar.visibility = state.code
                }
                is AddAddressState.UpdateSucceeded -> {
                    // Finishes without calling setResult here, so the caller gets no address data
                    // from an update.
                    finish()
                }
                is AddAddressState.UpdateFailed -> {
                    // The form stays open after this message, so the user can try saving again.
                    Toast.makeText(
                        this,
                        getString(R.string.address_update_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
                is AddAddressState.NotReady -> {
                    findViewById<TextView>(R.id.btn_save_address).isEnabled = false
                }
                is AddAddressState.ReadyToSubmit -> {
                    findViewById<TextView>(R.id.btn_save_address).isEnabled = true
                }
                // A failed lookup or save closes the form.
                is AddAddressState.Dismissed -> finish()
            }
        }
    }

    /**
     * Stores the lookup result, copies its street and neighborhood into the form, and reveals the
     * remaining fields, their titles and the save button.
     */
    private fun bindAddressInfo(addressInfo: AddressInfo) {

        // Kept for the save handler and returnAddressResult, which take city, state and country
        // from it instead of from input fields.
        this.addressInfo = addressInfo

        // fill street, neighborhood
        val streetField = findViewById<EditText>(R.id.edt_address_street)
        // The street watcher is already attached, so this setText disables saving and, for three
        // or more characters, triggers street validation. The neighborhood setText below does the
        // same.
        streetField.setText(addressInfo.street)

        val neighborhoodField = findViewById<EditText>(R.id.edt_address_neighborhood)
        neighborhoodField.setText(addressInfo.neighborhood)

        // In add mode the fields are revealed only when a lookup result arrives. Edit mode reveals
        // them up front in fillFromSavedAddress.
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_street))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_neighborhood))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_number))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_res))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_comp))

        ViewVisibilityUtils.show(findViewById(R.id.btn_save_address))

        ViewVisibilityUtils.show(findViewById(R.id.tv_address_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_neighborhood_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_number_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_comp_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_res_title))
    }

    private fun returnAddressResult() {
        val intent = Intent()
        // Mixes typed values (number, receiver, complement) with looked-up ones from addressInfo.
        // If no lookup has completed, city, street, postal code, neighborhood and state are all
        // null. Country and address type are fixed values.
        val address = RequestAddress(
            number = findViewById<EditText>(R.id.edt_address_number).text.toString(),
            receiverName = findViewById<EditText>(R.id.edt_address_res).text.toString(),
            country = "BRA",
            city = addressInfo?.city,
            street = addressInfo?.street,
            postalCode = addressInfo?.postalCode,
            neighborhood = addressInfo?.neighborhood,
            complement = findViewById<EditText>(R.id.edt_address_comp).text.toString(),
            state = addressInfo?.state,
            addressType = "residential"
        )
        // putExtra accepts this, so RequestAddress is Serializable or Parcelable. The caller reads
        // it under the same "address" key that this screen reads its input from.
        intent.putExtra("address", address)
        // The result must be set before finish so the caller receives RESULT_OK with the address.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // endregion

    // ---------------------------------------------------------------------
    //  region: UI/Logic bind and interactions.
    // ---------------------------------------------------------------------

    private fun fillFromSavedAddress() {
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_neighborhood_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_number_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_comp_title))
        ViewVisibilityUtils.show(findViewById(R.id.tv_address_res_title))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_street))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_neighborhood))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_number))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_res))
        ViewVisibilityUtils.show(findViewById(R.id.edt_address_comp))
        ViewVisibilityUtils.show(findViewById(R.id.btn_save_address))

        // Only called when editMode is true, so the saved address is present here.
        val savedAddress = getSavedAddress()
        val streetField = findViewById<EditText>(R.id.edt_address_street)
        // Watchers are attached by now, so each setText disables saving and may trigger
        // validation. A lookup result arriving later will overwrite street and neighborhood
        // through bindAddressInfo.
        streetField.setText(savedAddress?.street)
        val neighborhoodField = findViewById<EditText>(R.id.edt_address_neighborhood)
        neighborhoodField.setText(savedAddress?.neighborhood)
        val numberField = findViewById<EditText>(R.id.edt_address_number)
        numberField.setText(savedAddress?.number)
        val complementField = findViewById<EditText>(R.id.edt_address_comp)
        complementField.setText(savedAddress?.complement)
        val receiverField = findViewById<EditText>(R.id.edt_address_res)
        receiverField.setText(savedAddress?.receiverName)

        // validate all prefilled fields:
        getAddressViewModel().validateZipCode(findViewById<EditText>(R.id.edt_address_zipcode).text.toString())
        // The explicit calls also validate values below the watchers' length thresholds, such as a
        // two-character street, so every prefilled field gets a result without user input.
        getAddressViewModel().validateStreet(findViewById<EditText>(R.id.edt_address_street).text.toString())
        getAddressViewModel().validateNeighborhood(findViewById<EditText>(R.id.edt_address_neighborhood).text.toString())
        getAddressViewModel().validateNumber(findViewById<EditText>(R.id.edt_address_number).text.toString())
        getAddressViewModel().validateResidence(findViewById<EditText>(R.id.edt_address_res).text.toString())
    }

    private fun hideToolbarDivider() {
        // The divider is hidden only if it was found. Because this runs once in onCreate, a
        // divider set later through setToolbarDivider is not hidden.
        toolbarDivider?.let {
            ViewVisibilityUtils.hide(it)
        }
    }

    private fun setupSaveButton() {
        val saveButton = findViewById<TextView>(R.id.btn_save_address)
        saveButton.setOnClickListener {
            // Only number and receiver are checked in this handler; a blank one shows a message
            // and nothing is saved. Other fields are not checked here.
            if (findViewById<EditText>(R.id.edt_address_number).text.isNullOrBlank()) {
                showSnackbar(it, "O Campo do número deve ser preenchido")
            } else if (findViewById<EditText>(R.id.edt_address_res).text.isNullOrBlank()) {
                showSnackbar(it, "O Campo do responsável deve ser preenchido")
            } else {
                if (editMode) {
                    // Mutates the cached saved address in place. editMode is true only when that
                    // address exists, so the non-null assertion below holds.
                    getSavedAddress().apply {
                        this?.postalCode = findViewById<EditText>(R.id.edt_address_zipcode).text.toString()
                        this?.street = findViewById<EditText>(R.id.edt_address_street).text.toString()
                        this?.neighborhood = findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()
                        this?.number = findViewById<EditText>(R.id.edt_address_number).text.toString()
                        this?.complement = findViewById<EditText>(R.id.edt_address_comp).text.toString()
                        this?.receiverName = findViewById<EditText>(R.id.edt_address_res).text.toString()
                        // City, country and state come from the lookup result. If none has
                        // arrived, they are set to null.
                        this?.city = addressInfo?.city
                        this?.country = addressInfo?.country
                        this?.state = addressInfo?.state
                    }


                    // The same mutated instance is sent to the view model. The screen closes only
                    // when UpdateSucceeded arrives.
                    getAddressViewModel().updateAddress(getSavedAddress()!!)
                } else {
                    // Built from the form exactly as in the edit branch. Closing or returning a
                    // result depends on the view model's next state event.
                    val newAddress = Address()
                    newAddress.apply {
                        this.postalCode = findViewById<EditText>(R.id.edt_address_zipcode).text.toString()
                        this.street = findViewById<EditText>(R.id.edt_address_street).text.toString()
                        this.neighborhood = findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()
                        this.number = findViewById<EditText>(R.id.edt_address_number).text.toString()
                        this.complement = findViewById<EditText>(R.id.edt_address_comp).text.toString()
                        this.receiverName = findViewById<EditText>(R.id.edt_address_res).text.toString()
                        this.city = addressInfo?.city
                        this.country = addressInfo?.country
                        this.state = addressInfo?.state
                    }

                    getAddressViewModel().saveAddress(newAddress)
                }
            }
        }
    }

    private fun showSnackbar(view: View, message: String) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view

        // Replaces the snackbar's default background with the app's snackbar color.
        snackbarView.setBackgroundColor(resources.getColor(R.color.snackbar_background))
        // Looks up Material's internal snackbar text view by its library id so the message styling
        // can be changed.
        val textView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.textSize = 16f
        // Centers the message both horizontally and vertically within the bar.
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        snackbar.show()
    }

    // endregion

    // ---------------------------------------------------------------------
    //  region: Activity lifecycle and getter/setter methods.
    // ---------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated first, because every setup method below looks up views with
        // findViewById.
        setContentView(R.layout.activity_add_address)

        // Runs before the watchers are attached, so its edit-mode zipcode setText starts no
        // listeners, and editMode is settled before the check below.
        setupViews()

        setupZipcodeWatcher()
        setupStreetWatcher()
        setupNumberWatcher()
        setupNeighborhoodWatcher()
        setupReceiverWatcher()
        setupSaveButton()

        hideToolbarDivider()

        setBackClickListener {
            onBackPressed()
        }

        // Registered after setupViews may already have requested the edit-mode lookup, so the
        // result is delivered through uiEvents after this point.
        observeState()

        if(editMode) {
            // Called after all watchers are attached, so the prefilled values flow through the
            // same listeners as typed input.
            fillFromSavedAddress()
        }

        findViewById<EditText>(R.id.edt_address_zipcode).requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Sends the event on every resume, so returning to this screen records another view.
        trackScreen("Detalhes do endereço")
    }

    /**
     * Exposes the most recent lookup result, or null if none has arrived.
     */
    fun getAddressInfo(): AddressInfo? {
        return addressInfo
    }

    /**
     * Replaces the divider reference; hideToolbarDivider has already run in onCreate and is not
     * repeated for the new view.
     */
    fun setToolbarDivider(divider: View?) {
        this.toolbarDivider = divider
    }

    private fun trackScreen(screenName: String) {
        // Builds a screen_view event that carries the given screen name and this class's simple
        // name as properties.
        val screenviewEvent = AnalyticsEvent(
            name = "screen_view",
            action = EventAction.VIEW,
            properties = mapOf(
                "screen_name" to screenName,
                "screen_class" to AddAddressActivity::class.java.simpleName
            )
        )
        AnalyticsTracker.dispatchEvent(screenviewEvent)
    }

    // endregion
}
