/*
 * Shows one cart product (image, name, a preset quantity picker, a counter and a save button) and
 * reports the chosen count to a QuantityChangeListener only when save is pressed. Instances come
 * from create, which sets the item and listener that onBindingCreated reads to fill the views. The
 * preset options live in quantityOptions, which is refilled in place and then redrawn whenever the
 * picker or counter changes. Tooltip state round-trips through the view model: onInitView asks
 * whether the tooltip was viewed, render shows or hides it, and any quantity interaction or root
 * tap hides it and records it as viewed.
 */
package app.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.CartAddItemBinding
import app.core.ext.dpToPx
import app.viewmodel.getViewModel
import base.BaseBindingFragment as BaseFragment
import cart.CartProductItem
import cart2.CartUpdateItemViewModel
import cart2.TooltipAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.counter.NewCounterView
import quantity.QuantityAdapter
import app.extensions.hide
import app.extensions.show

class CartItemFragment : BaseFragment<CartAddItemBinding, CartUpdateItemViewModel, TooltipState>() {

    companion object FACTORY {
        /**
         * Only instances built here have listener and cartProductItem assigned; reading either
         * lateinit field before assignment throws UninitializedPropertyAccessException.
         */
        fun create(cartProductItem: CartProductItem, listener: QuantityChangeListener): CartItemFragment {
            val fragment = CartItemFragment()
            fragment.listener = listener
            fragment.cartProductItem = cartProductItem
            return fragment
        }
    }

    /**
     * Resolved on first access, so the view model is obtained only when onInitView or a click
     * first dispatches to it.
     */
    override val viewModel: CartUpdateItemViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel(null, CartUpdateItemViewModel::class, null)
    }
    private lateinit var listener: QuantityChangeListener
    private lateinit var cartProductItem: CartProductItem

    /**
     * This list object is the one handed to QuantityAdapter, so it is cleared and refilled rather
     * than reassigned.
     */
    private val quantityOptions = mutableListOf<Pair<Int, Boolean>>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CartAddItemBinding.inflate(inflater, container, false)

    /**
     * setupQuantityAdapter fills the options before the counter is set up, and setupCounter sets
     * the initial count before registering its listener, so that first assignment is not reported
     * through this fragment's callback.
     */
    override fun onBindingCreated(binding: CartAddItemBinding) {
        binding.root.setOnClickListener(::onRootClicked)
        loadImage()
        bindTitle()
        setupQuantityAdapter()
        setupCounter()
        setupActionButton()
    }

    fun releaseListeners() {
    }

    /**
     * The answer arrives later as a TooltipState passed to render.
     */
    override fun onInitView() {
        viewModel.dispatch(TooltipAction.GetTooltipViewed)
    }

    override fun render(state: TooltipState) {
        when (state) {
            is TooltipState.TooltipViewed -> {
                // A viewed tooltip is hidden; an unviewed one is shown.
                updateTooltipVisibility(state.viewed)
            }
        }
    }

    private fun onItemUpdated() {
        onAddClicked()
    }

    private fun selectQuantity(quantity: Int) {
        populateQuantityOptions(selected = quantity)
        refreshOptions()
    }

    /**
     * Recording the tooltip as viewed means the next GetTooltipViewed request renders it hidden.
     */
    private fun onAddClicked() {
        binding.tooltipCartAddItem.hide()
        viewModel.dispatch(TooltipAction.SetTooltipViewed)
    }

    // Preset quantities offered in the picker; the one equal to the current count is marked as selected.
    private fun populateQuantityOptions(selected: Int) {
        val presetQuantities = listOf(1, 2, 3, 5, 10, 15, 20)
        quantityOptions.clear()
        // With selected = 5 the list becomes 1,2,3 false, 5 true, 10,15,20 false; a count outside
        // the presets, such as 4, leaves every entry false.
        presetQuantities.mapTo(quantityOptions) {
            it to (it == selected)
        }
    }

    private fun updateTooltipVisibility(visible: Boolean) {
        when (visible) {
            true -> binding.tooltipCartAddItem.hide()
            false -> binding.tooltipCartAddItem.show()
        }
    }

    private fun onRootClicked(v: View) {
        onAddClicked()
    }

    private fun setupQuantityAdapter() {
        populateQuantityOptions(cartProductItem.quantity)
        binding.quantityList.adapter =
            QuantityAdapter(quantityOptions, object : BaseRecyclerAdapter.OnItemClickListener<Pair<Int, Boolean>> {
                override fun onItemClick(view: View, item: Pair<Int, Boolean>) {
                    // The picked value goes to the counter, but the parent listener hears of it
                    // only when save is pressed.
                    binding.counterView.count = item.first
                    selectQuantity(item.first)
                    onItemUpdated()
                }
            })
    }

    private fun setupActionButton() {
        binding.saveButton.observeClick(object : ActionButton.ActionListener {
            override fun onAction() {
                // Sends whatever the counter holds, which may be a value not among the presets.
                listener.onCountChanged(binding.counterView.count)
                onItemUpdated()
            }
        })
    }

    private fun setupCounter() {
        with(binding.counterView) {
            count = cartProductItem.quantity
            setListener(object : NewCounterView.OnCountChangedListener {
                override fun onCountChanged(count: Int) {
                    selectQuantity(count)
                    onItemUpdated()
                }
            })
        }
    }

    /**
     * The 12 dp corner radius is converted to pixels with this context before the rounded-corner
     * transform is applied after the center crop.
     */
    private fun loadImage() {
        binding.root.context.let { context ->
            Glide.with(binding.imageView)
                .load(cartProductItem.imageUrl)
                .placeholder(R.drawable.bg_placeholder)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners((12).dpToPx(context))
                    )
                )
                .into(binding.imageView)
        }
    }

    private fun bindTitle() {
        binding.productName.text = cartProductItem.productName
    }

    private fun notifyOptionsChanged() {
        // The preset list always has seven entries, so redrawing the same range is enough; no
        // items are inserted or removed.
        binding.quantityList.adapter?.notifyItemRangeChanged(0, quantityOptions.size)
    }

    private fun refreshOptions() {
        notifyOptionsChanged()
    }

    interface QuantityChangeListener {
        fun onCountChanged(count: Int)
    }
}
