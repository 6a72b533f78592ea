/*
 * Shows a titled list of filter tags taken from the fragment arguments, sorted by name and laid
 * out in wrapping rows. A tap is stored in selectedItem, and its observer passes the item to
 * handleSelection, which reports the choice to the registered listener. Tapping an item that is
 * already selected reports null; any other item is reported as a copy marked selected. The list
 * entries themselves are never changed here.
 */
package filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseBindingFragment
import app.base2.BaseRecyclerAdapter
import app.binding.FilterCategoriesBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class FilterFragment: BaseBindingFragment<FilterCategoriesBinding>(),
    BaseRecyclerAdapter.OnItemClickListener<FilterItem> {
    private lateinit var title: String

    private var listener: OnFilterSelectedListener? = null

    private val items = mutableListOf<FilterItem>()

    /**
     * Clicks pass through this LiveData, so the listener is called only while the view lifecycle
     * is active.
     */
    private val selectedItem = MutableLiveData<FilterItem>()

    companion object {
        private fun handleSelection(fragment: FilterFragment, item: FilterItem) {
            if(item.isSelected) {
                fragment.listener?.onFilterSelected(null)
            }
            else {
                fragment.listener?.onFilterSelected(item.copy(isSelected = true))
            }
        }
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(item: FilterItem?)
    }

    fun setListener(listener: OnFilterSelectedListener) {
        this.listener = listener
    }

    override fun bindViews(binding: FilterCategoriesBinding) {
        binding.titleText.text = title
        setupRecycler(binding.categoriesList)

        // Clearing old observers first keeps a repeated bindViews from stacking observers that
        // would each call the listener.
        selectedItem.removeObservers(viewLifecycleOwner)
        selectedItem.observe(viewLifecycleOwner) {
            handleSelection(this, it)
        }
    }

    override fun onItemClick(view: View, item: FilterItem) {
        selectedItem.value = item
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FilterCategoriesBinding {
        return FilterCategoriesBinding.inflate(inflater, group, false)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Get the data from the bundle if available
        arguments?.also { bundle ->
            bundle.getString("EXTRA_TITLE")?.apply {
                title = this
            }
            bundle.getParcelableArrayList<FilterItem>("EXTRA_FILTERS")?.apply {
                // Sorted before appending, e.g. names "Pork" and "Beef" end up as Beef, Pork.
                items.addAll(sortedWith(NameComparator()))
            }
        }
    }

    /**
     * Sets up the RecyclerView.
     * @param recycler The RecyclerView to be set up.
     */
    private fun setupRecycler(recycler: RecyclerView) {
        val adapter = FilterAdapter(items, this)
        recycler.adapter = adapter
        // With row direction, start alignment and wrapping, tags fill each line from the left and
        // continue on the next line.
        val lm = FlexboxLayoutManager(requireContext())
        lm.flexDirection = FlexDirection.ROW
        lm.justifyContent = JustifyContent.FLEX_START
        lm.flexWrap = FlexWrap.WRAP
        recycler.layoutManager = lm
    }

    class NameComparator: Comparator<FilterItem> {
        override fun compare(o1: FilterItem, o2: FilterItem): Int {
            // compareValues uses String order, which is case-sensitive, so "Pork" sorts before
            // "beef".
            return compareValues(o1.name, o2.name)
        }

    }

}
