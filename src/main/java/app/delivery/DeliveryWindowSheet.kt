/*
 * Shows a bottom sheet for picking a delivery day and then a time slot, and hands the chosen slot
 * to a callback on confirm. Callers go through DeliveryWindowBuilder, which stores the windows and
 * callback, creates the sheet with a title and description, copies them into the sheet's private
 * fields and shows it. When the view is created, the windows are grouped by their formatted start
 * day. Tapping a day loads that day's slots into the time list, and tapping a slot enables confirm
 * and records the slot.
 */
package app.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout5.CheckoutDayAdapter
import app.checkout5.CheckoutTimeAdapter
import app.core.LayoutIds
import app.core.ViewIds
import app.dialog.BaseBottomSheetFragment
import app.util.toLocalDate
import app.util.toString
import com.ellaria.easypay.features.cart.model.DeliveryWindowItem
import com.ellaria.easypay.features.checkout.model.DataItem
import com.ellaria.easypay.features.checkout.model.TimeDataItem

class DeliveryWindowSheet(
    private val title: String = "",
    private val description: String = ""
) : BaseBottomSheetFragment() {

    private var closeButton: ImageView? = null
    private var confirmButton: TextView? = null
    private var dateRecyclerView: RecyclerView? = null
    private var timeRecyclerView: RecyclerView? = null

    private lateinit var timeAdapter: CheckoutTimeAdapter
    /**
     * Set only when a slot in the time list is tapped, and passed to the callback on confirm.
     */
    private lateinit var selectedTimeSlot: TimeDataItem

    /**
     * Filled by DeliveryWindowBuilder.build before the sheet is shown and kept only in memory.
     */
    private var onTimeSelected: ((TimeDataItem) -> Unit)? = null
    private var deliveryWindows: List<DeliveryWindowItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates, after a rotation say, comes back without its windows and
        // listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.sheet_delivery_window, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupTitleAndDescription(view)
        // The time adapter has to exist before the day adapter is wired, because tapping a day
        // calls timeAdapter.updateItems.
        setupTimeRecycler(view)
        setupDateRecycler(view)
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(ViewIds.close_button)
        closeButton?.setOnClickListener { onCloseClicked() }

        confirmButton = view.findViewById(ViewIds.confirm_button)
        confirmButton?.setOnClickListener { onConfirmClicked() }
    }

    private fun setupTitleAndDescription(view: View) {
        view.findViewById<TextView>(ViewIds.title_text).text = title
        view.findViewById<TextView>(ViewIds.description_text).text = description
    }

    private fun setupTimeRecycler(view: View) {
        timeAdapter = CheckoutTimeAdapter(requireContext()) { item ->
            confirmButton?.isEnabled = true
            selectedTimeSlot = item
        }
        timeRecyclerView = view.findViewById(ViewIds.time_list)
        timeRecyclerView?.adapter = timeAdapter
    }

    private fun setupDateRecycler(view: View) {
        // availableDates keeps each day once, in first-seen order, for the day list, while
        // datesMap keys the same strings to that day's slots.
        val availableDates = mutableListOf<String>()
        val datesMap = hashMapOf<String, MutableList<TimeDataItem>>()

        // Groups the delivery windows by their start day
        deliveryWindows
            .orEmpty()
            .forEach { window ->
                if (availableDates.isEmpty()) {
                    // Replacing T with a space lets toLocalDate parse the timestamp, and
                    // formatting to dd/MM/yyyy drops the time, so windows on one day share a key.
                    // For example, three windows, two on one day and one on the next, give two
                    // days, and the first day holds two slots in input order.
                    val date = window.startDateUtc
                        .replace("T", " ")
                        .toLocalDate()
                        .toString("dd/MM/yyyy")

                    availableDates.add(date)
                    datesMap[date] = mutableListOf(
                        TimeDataItem(
                            start = window.startDateUtc,
                            end = window.endDateUtc
                        )
                    )
                } else {
                    val date = window.startDateUtc
                        .replace("T", " ")
                        .toLocalDate()
                        .toString("dd/MM/yyyy")

                    if (availableDates.contains(date).not()) {
                        availableDates.add(date)
                        datesMap[date] = mutableListOf(
                            TimeDataItem(
                                start = window.startDateUtc,
                                end = window.endDateUtc
                            )
                        )
                    } else {
                        // Every day in availableDates already has a list in datesMap, so this
                        // appends to that list.
                        datesMap[date]?.add(
                            TimeDataItem(
                                start = window.startDateUtc,
                                end = window.endDateUtc
                            )
                        )
                    }
                }
            }

        dateRecyclerView = view.findViewById(ViewIds.date_list)
        // Each day is shown as a DataItem holding the formatted text. The tapped text is looked up
        // in datesMap and a copy of its slots goes to the time adapter; a missing day gives an
        // empty list.
        dateRecyclerView?.adapter = CheckoutDayAdapter(
            context = requireContext(),
            items = availableDates.map { DataItem(txt = it) }
        ) { selectedDate ->
            timeAdapter.updateItems(datesMap[selectedDate]?.toList().orEmpty())
        }
    }

    private fun onCloseClicked() {
        dismissSafely()
    }

    private fun onConfirmClicked() {
        // With no listener set, confirming only closes the sheet.
        onTimeSelected?.invoke(selectedTimeSlot)
        dismissSafely()
    }

    private fun handleSelectedWindow(selectedWindow: DeliveryWindowItem?) = Unit

    /**
     * Gathers the windows and the callback before any sheet exists, because the sheet's own fields
     * are private and are set only here.
     */
    class DeliveryWindowBuilder {
        private var selectedWindow: DeliveryWindowItem? = null
        private var deliveryWindows: List<DeliveryWindowItem>? = null
        private var onTimeSelected: ((TimeDataItem) -> Unit)? = null

        fun build(title: String, description: String): DeliveryWindowSheet =
            DeliveryWindowSheet(
                title = title,
                description = description
            ).apply {
                // Inside apply, this is the new sheet, so the labelled this reads the values from
                // the builder; a nested class may write the outer class's private fields.
                this.deliveryWindows = this@DeliveryWindowBuilder.deliveryWindows
                this.onTimeSelected = this@DeliveryWindowBuilder.onTimeSelected
                this.handleSelectedWindow(selectedWindow)
            }

        /**
         * Both setters return the builder for chaining, and passing null clears the stored value.
         */
        fun setDeliveryWindows(value: List<DeliveryWindowItem>?) = apply {
            deliveryWindows = value
        }

        fun setOnTimeSelected(value: ((TimeDataItem) -> Unit)?) = apply {
            onTimeSelected = value
        }

        fun show(
            fragmentManager: FragmentManager,
            title: String,
            description: String
        ) {
            build(title, description).show(fragmentManager, DeliveryWindowSheet::class.simpleName)
        }
    }
}
