/*
 * Shows the user's saved addresses and sends the chosen one back to the calling screen. onCreate
 * wires the back and add buttons, starts observing the view model's events, and then asks it to
 * load addresses. Each loaded list is rendered through a fresh adapter, whose callbacks edit,
 * remove or pick an item. A successful removal reloads the list. Returning from the address form
 * sets addressChanged and also reloads. That flag decides whether an empty list opens the form or
 * closes the screen.
 */
package com.ellaria.easypay.features.address.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import com.ellaria.easypay.features.address.model.Address
import address.viewmodel.AddressListEvent
import address.viewmodel.AddressListViewModel
import analytics.AnalyticsEvent
import analytics.EventAction
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressAdapter
import app.addresslist.AddressItemListener
import app.analytics.AnalyticsTracker
import app.core.LayoutIds
import resources.StringIds
import app.core.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.ellaria.easypay.features.checkout.model.RequestAddress
import com.ellaria.easypay.features.checkout.payment.ui.AddAddressActivity
import org.koin.android.ext.android.getKoin

class ListAddressActivity : AppCompatActivity() {

    private val fromCheckout: Boolean by lazy {
        intent.getBooleanExtra("from_checkout", false)
    }
    /**
     * This is the id of the address the caller currently uses. Items with this id cannot be
     * removed. It is null when the extra is absent.
     */
    private val currentAddressId: String? by lazy {
        intent.getStringExtra("EXTRA_CURRENT_ADDRESS_ID")
    }
    /**
     * Resolved from Koin on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: AddressListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AddressListViewModel::class, null, null)
    }

    /**
     * Becomes true once the address form has returned. After that, an empty list closes the screen
     * instead of reopening the form.
     */
    private var addressChanged: Boolean = false

    private fun observeViewModel() {
        viewModel.events.observe(
            this@ListAddressActivity,
            { state ->
                when (state) {
                    is AddressListEvent.ProgressEvent -> {
                        // The event carries a View visibility constant, which is applied to the
                        // progress bar as it is.
                        findViewById<ProgressBar>(ViewIds.progressBar).visibility = state.code
                    }
                    is AddressListEvent.AddressesLoaded -> {
                        showAddresses(addresses = state.addresses)
                    }
                    is AddressListEvent.RemoveSucceeded -> {
                        // Fetches the list again so the removed item disappears. The new list
                        // arrives as another AddressesLoaded event.
                        viewModel.loadAddress()
                    }
                    is AddressListEvent.RemoveFailed -> {
                        Toast.makeText(this@ListAddressActivity, getString(StringIds.removeAddressError), Toast.LENGTH_LONG).show()
                    }
                }
            }
        )
    }

    private fun showAddresses(addresses: List<Address>) {
        if (addresses.isEmpty()) {
            if (!addressChanged) {
                // The list is empty and nothing has been edited yet, so the form opens straight
                // away for a first address.
                openAddressForm(null)
                return
            }else{
                // An empty list after the form has returned closes the screen with RESULT_OK and
                // an empty intent. finish() only schedules the close, so the code below still
                // attaches an empty adapter.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
        // A new adapter is built for every loaded list. The callbacks index into this same list,
        // so adapter positions refer to it.
        AddressAdapter(addresses,
            object : AddressItemListener {
                override fun onEditClick(adapterPosition: Int) {
                    val open = addresses[adapterPosition]
                    openAddressForm(open)
                }

                override fun onItemLongClick(adapterPosition: Int) {
                    // The address in use is never offered for removal. A snackbar is shown instead
                    // of the confirm dialog.
                    if (currentAddressId == addresses[adapterPosition].addressId) {
                        Snackbar.make(findViewById<ConstraintLayout>(ViewIds.rootLayout),
                            "Você não pode remover um endereço que está sendo usado no pedido",
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {
                        val builder = AlertDialog.Builder(this@ListAddressActivity)
                        builder.setMessage("Deseja remover este endereço?").setPositiveButton("Remover") {
                                dialogInterface, _ ->
                                val adapterPosition1 = adapterPosition
                                // The position is captured at the long click, but the removal runs
                                // only after the user confirms.
                                removeAddress(addresses[adapterPosition1])
                                dialogInterface.dismiss()
                        }.setNegativeButton("Cancelar") {
                                dialogInterface, _ -> dialogInterface.dismiss()
                        }
                        val alertDialog = builder.create()
                        alertDialog.show()
                    }
                }

                override fun onItemClick(adapterPosition: Int) {
                    val address = addresses[adapterPosition]
                    // Converts the chosen address into a RequestAddress with the country fixed to
                    // "BRA" and the type fixed to "residential". It is returned under the
                    // EXTRA_DATA key.
                    setResult(RESULT_OK, Intent().putExtra("EXTRA_DATA",
                        RequestAddress(address.addressId,
                            address.number, address.receiverName, "BRA", address.city,
                            address.street, address.postalCode, neighborhood = address.neighborhood,
                            complement = address.complement, state = address.state, addressType = "residential")))
                    finish()
                }
            }).also {
            findViewById<RecyclerView>(ViewIds.addressList).layoutManager =
                LinearLayoutManager(this@ListAddressActivity)
            findViewById<RecyclerView>(ViewIds.addressList).adapter = it
        }
    }

    private fun removeAddress(address: Address) {
        // Removal goes through the view model by id. The outcome comes back as a RemoveSucceeded
        // or RemoveFailed event.
        viewModel.removeAddress(address.addressId!!)
    }

    // Request code 10 identifies the address form
    private fun openAddressForm(address: Address?) {
        startActivityForResult(
            Intent(this@ListAddressActivity, AddAddressActivity::class.java)
                .putExtra("address", address),
            10
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the form matches, whatever its result. For example, backing out of the
        // form still marks the list as changed and reloads it.
        if (requestCode == 10 || resultCode == 10) {
            addressChanged = true
            viewModel.loadAddress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityListAddress)
        observeViewModel()
        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(ViewIds.addButton).setOnClickListener {
            openAddressForm(null)
        }
        // Observation is already in place above, so the first loaded list is handled by
        // showAddresses.
        viewModel.loadAddress()
    }

    /**
     * Sends a screen_view analytics event carrying the given screen name and this class's simple
     * name. It is called from onResume, so every return to this screen counts as another view.
     */
    private fun trackScreenView(screenName: String) {
        AnalyticsTracker.dispatchEvent(AnalyticsEvent(
            "screen_view",
            EventAction.VIEW,
            mapOf(
                "screen_name" to screenName,
                "screen_class" to ListAddressActivity::class.java.simpleName
            )
        ))
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(
            screenName = "Lista de endereços"
        )
    }
}
