/*
 * Shows the delivery options for a checkout and returns the one the user picks. onCreate inflates
 * the layout, builds the adapter and binds the toolbar views. It then reads a LogisticItem list
 * from the launching intent and lists the delivery items of the first entry only. Tapping an
 * option copies its price into deliveryInfo and finishes with RESULT_OK, carrying the copy under
 * EXTRA_DATA. With no logistic items the screen shows a toast and closes; with a null delivery
 * list it switches to the empty-state layout.
 */
package com.ellaria.easypay.features.checkout.delivey

import analytics.AnalyticsEvent
import analytics.EventAction
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.checkout.delivery.DeliveryAdapter
import app.core.LayoutIds
import app.core.ViewIds
import app.extensions.hide
import app.extensions.show
import com.ellaria.easypay.features.cart.model.DeliveryItem
import com.ellaria.easypay.features.cart.model.LogisticItem
import com.ellaria.easypay.features.cart.model.ShippingInfo

class SelectDeliveryActivity : AppCompatActivity() {

    /**
     * Created in setupRecycler; showDeliveryOptions uses it, so setupRecycler must run first or
     * the lateinit access throws.
     */
    private lateinit var adapter: DeliveryAdapter
    private var recyclerView: RecyclerView? = null
    private var toolbar: LinearLayout? = null
    private var titleView: TextView? = null
    private var backButton: AppCompatImageView? = null
    private var toolbarDivider: View? = null
    private var listLayout: ConstraintLayout? = null
    private var emptyStateLayout: ConstraintLayout? = null
    /**
     * Filled from the intent in onCreate before showDeliveryOptions reads it; an absent extra
     * becomes an empty list.
     */
    private lateinit var logisticItems: List<LogisticItem>

    /**
     * Looks up the title, back button and divider inside the toolbar, so all three stay null if
     * the toolbar is missing and the setters that use them do nothing.
     */
    private fun bindViews() {
        toolbar = findViewById(ViewIds.toolbar)
        titleView = toolbar?.findViewById(ViewIds.toolbarTitle)
        backButton = toolbar?.findViewById(ViewIds.backButton)
        toolbarDivider = toolbar?.findViewById(ViewIds.toolbarDivider)
    }

    /**
     * Takes a String rather than the CharSequence of the activity's own setTitle, so it writes
     * only the toolbar text view.
     */
    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setupRecycler() {
        recyclerView = findViewById(ViewIds.deliveryRecyclerView)
        // On a tap, the option's top-level price replaces deliveryInfo.price in a copy; for
        // example, an option priced 1590 goes back with deliveryInfo.price 1590.
        adapter = DeliveryAdapter(this) { shippingInfo ->
            val resultIntent = android.content.Intent()
            // A entrega escolhida passa a levar o preço do frete
            val updatedShippingInfo = shippingInfo.copy(
                deliveryInfo = shippingInfo.deliveryInfo.copy(
                    price = shippingInfo.price
                )
            )
            resultIntent.putExtra(
                "EXTRA_DATA",
                updatedShippingInfo
            )
            // The result is set before finish so the caller receives RESULT_OK with the copy.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        recyclerView?.adapter = adapter
        emptyStateLayout = findViewById(ViewIds.emptyStateLayout)
        listLayout = findViewById(ViewIds.deliveryListLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySelectDelivery)
        setupRecycler()
        // Must precede hideToolbarDivider and setBackAction, which act on the views bound here;
        // called earlier, they would see null and silently do nothing.
        bindViews()
        hideToolbarDivider()
        setTitle("Entrega")
        setBackAction {
            onBackPressed()
        }

        @Suppress("DEPRECATION")
        logisticItems = intent.getParcelableArrayListExtra<LogisticItem>("delivery") ?: emptyList()

        // Only the first logistic item's delivery list is shown; the whole list still reaches the
        // adapter through logisticItems.
        val logisticItem = logisticItems.firstOrNull()
        logisticItem?.let { showDeliveryOptions(it.deliveryList) }
        // An empty list yields no item, so the user is warned and the screen closes without
        // setting a result.
        logisticItem ?: run {
            Toast.makeText(
                this,
                "Nenhuma forma de entrega disponível.\nVerifique seu carrinho e tente novamente.",
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs another view.
        trackScreen("Opções de entrega")
    }

    private fun trackScreen(screenName: String) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "screen_view",
                EventAction.VIEW,
                mapOf(
                    "screen_name" to screenName,
                    "screen_class" to SelectDeliveryActivity::class.java.simpleName
                )
            )
        )
    }

    /**
     * The clicked view is ignored; only the given action runs.
     */
    private fun handleBackClick(backAction: () -> Unit, view: View) {
        backAction()
    }

    /**
     * Replaces the held reference; hideToolbarDivider hides whichever view is held at that time.
     */
    fun setToolbarDivider(view: View?) {
        toolbarDivider = view
    }

    /**
     * A null list shows the empty state, but an empty non-null list still shows the list layout.
     */
    fun showDeliveryOptions(deliveryList: List<DeliveryItem>?) {
        deliveryList?.let {
            adapter.deliveryItems = it
            // Passa os logisticItems originais ao adapter
            adapter.logisticItems = logisticItems
            listLayout?.show()
            emptyStateLayout?.hide()
        } ?: run { showEmptyState() }
    }

    fun showEmptyState() {
        listLayout?.hide()
        emptyStateLayout?.show()
    }

    fun hideToolbarDivider() {
        toolbarDivider?.hide()
    }

    fun setBackAction(backAction: () -> Unit) {
        backButton?.setOnClickListener {
            handleBackClick(backAction, it)
        }
    }

}
