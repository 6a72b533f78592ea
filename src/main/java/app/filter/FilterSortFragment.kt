/*
 * Shows six sort buttons and reports the tapped one to a FilterFragment.OnFilterSelectedListener.
 * The label text of the active sort comes from the fragment arguments, and bindViews highlights
 * the button whose label matches it. Each tap posts a FilterItem holding a sort key and that label
 * to a LiveData. An observer tied to the view lifecycle then turns it into a listener call on the
 * main thread, after the tap.
 */
package app.filter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.base2.BaseBindingFragment
import app.binding.SortCategoriesBinding
import com.ellaria.mercadocarne.client.R
import filter.FilterFragment
import filter.FilterItem

class FilterSortFragment : BaseBindingFragment<SortCategoriesBinding>() {

    companion object {
        /**
         * Argument key for the label text of the sort currently applied.
         */
        private const val EXTRA_SELECTED_FILTER = "EXTRA_SELECTED_FILTER"
    }

    /**
     * Holds the latest tapped sort; several posts before delivery collapse into the last one.
     */
    private val selectionLiveData = MutableLiveData<FilterItem>()
    /**
     * Label text of the active sort, or null when absent, in which case no button matches.
     */
    private var selectedFilter: String? = null
    /**
     * While this is null, taps are still observed but go nowhere.
     */
    private var listener: FilterFragment.OnFilterSelectedListener? = null

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): SortCategoriesBinding = SortCategoriesBinding.inflate(layoutInflater, container, false)


    override fun bindViews(binding: SortCategoriesBinding) {
        with(binding) {
            // A button is highlighted only when its visible label equals selectedFilter exactly,
            // so that value must be set before bindViews runs; for example, if it holds the
            // lowerPriceText label, only lowerPriceButton turns red.
            lowerPriceButton.updateButtonState(binding.lowerPriceText.text.toString() == selectedFilter)
            lowerPriceButton.setOnClickListener { v -> onPriceAscClick(binding, v) }
            higherPriceButton.updateButtonState(binding.higherPriceText.text.toString() == selectedFilter)
            higherPriceButton.setOnClickListener { v -> onPriceDescClick(binding, v) }
            bestSellerButton.updateButtonState(binding.bestSellerText.text.toString() == selectedFilter)
            bestSellerButton.setOnClickListener { v -> onTopSaleClick(binding, v) }
            bestDiscountButton.updateButtonState(binding.bestDiscountText.text.toString() == selectedFilter)
            bestDiscountButton.setOnClickListener { v -> onBestDiscountClick(binding, v) }
            aToZButton.updateButtonState(binding.aToZText.text.toString() == selectedFilter)
            aToZButton.setOnClickListener { v -> onNameAscClick(binding, v) }
            zToAButton.updateButtonState(binding.zToAText.text.toString() == selectedFilter)
            zToAButton.setOnClickListener { v -> onNameDescClick(binding, v) }
        }
        observeSelection()
    }

    private fun onPriceAscClick(binding: SortCategoriesBinding, view: View) {
        // Every click handler posts isSelected false, so dispatchSelection forwards a selected
        // copy rather than null.
        selectionLiveData.postValue(
            FilterItem(
                "OrderByPriceASC",
                binding.lowerPriceText.text.toString(),
                false
            )
        )
    }

    private fun onPriceDescClick(binding: SortCategoriesBinding, view: View) {
        selectionLiveData.postValue(
            FilterItem(
                "OrderByPriceDESC",
                binding.higherPriceText.text.toString(),
                false
            )
        )
    }

    private fun onTopSaleClick(binding: SortCategoriesBinding, view: View) {
        selectionLiveData.postValue(
            FilterItem(
                "OrderByTopSaleDESC",
                binding.bestSellerText.text.toString(),
                false
            )
        )
    }

    private fun onBestDiscountClick(binding: SortCategoriesBinding, view: View) {
        selectionLiveData.postValue(
            FilterItem(
                "OrderByBestDiscountDESC",
                binding.bestDiscountText.text.toString(),
                false
            )
        )
    }

    private fun onNameAscClick(binding: SortCategoriesBinding, view: View) {
        selectionLiveData.postValue(FilterItem("OrderByNameASC", binding.aToZText.text.toString(), false))
    }

    private fun onNameDescClick(binding: SortCategoriesBinding, view: View) {
        selectionLiveData.postValue(FilterItem("OrderByNameDESC", binding.zToAText.text.toString(), false))
    }

    /**
     * Selected tints the current background and icon red; unselected swaps in the outline drawable
     * and a grey icon.
     */
    private fun ImageButton.updateButtonState(selected: Boolean) {
        if (selected) {
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.feedback_error))
            imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_tag_red))
        } else {
            setBackgroundResource(R.drawable.bg_circle_outline)
            imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_dark_grey))
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        arguments?.let { selectedFilter = it.getString(EXTRA_SELECTED_FILTER) }
    }


    private fun observeSelection() {
        // Dropping earlier observers keeps a rebind from adding a second one and calling the
        // listener twice per tap.
        selectionLiveData.removeObservers(viewLifecycleOwner)
        // LiveData keeps its last value and replays it to a new observer, so that retained
        // selection is skipped here instead of notifying the listener again.
        val retained = selectionLiveData.value
        selectionLiveData.observe(viewLifecycleOwner) { item ->
            if (item !== retained) dispatchSelection(item)
        }
    }

    private fun dispatchSelection(item: FilterItem) {
        // An item already flagged selected is reported as null; otherwise a copy flagged selected
        // is sent.
        if (item.isSelected) {
            listener?.onFilterSelected(null)
        } else {
            listener?.onFilterSelected(item.copy(isSelected = true))
        }
    }


    /**
     * Replaces any earlier listener, so only one receives selections.
     */
    fun setListener(listener: FilterFragment.OnFilterSelectedListener) {
        this.listener = listener
    }
}
