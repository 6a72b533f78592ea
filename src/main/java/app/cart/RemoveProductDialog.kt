/*
 * Confirms the removal of one cart product. It shows the product's image and name with a fixed
 * title and description, then reports confirm or cancel to a RemoveListener. newInstance stores
 * the listener and product in plain fields, not in the fragment's arguments. bindViews reads both
 * fields when the view is bound. It loads the image, fills the texts and wires the buttons, in
 * that order.
 */
package app.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.base2.BaseBindingFragment
import app.binding.CartDeleteItemBinding
import app.util.DensityUtils
import cart.CartProductItem

class RemoveProductDialog : BaseBindingFragment<CartDeleteItemBinding>() {

    /**
     * Calls getBinding on each access, so it is only usable while the base fragment holds a
     * binding.
     */
    private val binding get() = getBinding()

    /**
     * Nullable: when it is null, both buttons do nothing.
     */
    private var listener: RemoveListener? = null
    private var product: CartProductItem? = null

    interface RemoveListener {
        fun onDismiss()
        fun onConfirm()
    }

    companion object {
        fun newInstance(cartProductItem: CartProductItem, listener: RemoveListener?): RemoveProductDialog {
            val fragment = RemoveProductDialog()
            fragment.listener = listener
            fragment.product = cartProductItem
            return fragment
        }
    }

    private fun setupListeners() {
        // The remove button reports through ActionButton's own observeClick, while cancel uses a
        // plain click listener.
        binding.removeButton.observeClick(object : ActionButton.ActionListener {
            override fun onAction() {
                listener?.onConfirm()
            }
        })
        binding.cancelButton.setOnClickListener { onDismissClicked(it) }
    }

    private fun onDismissClicked(view: View) {
        listener?.onDismiss()
    }

    private fun loadImage() {
        // Shows a thumbnail at 10% size first. It then center-crops the image and rounds its
        // corners with a 12dp radius, converted to pixels for this screen. DiskCacheStrategy.ALL
        // keeps both the source and the transformed image on disk.
        Glide.with(binding.imageView)
            .load(product?.imageUrl)
            .thumbnail(0.1f)
            .placeholder(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(
                        DensityUtils.dpToPx(
                            12,
                            binding.root.context
                        )
                    )
                )
            )
            .into(binding.imageView)
    }

    private fun bindTexts() {
        // Uses the null-safe product name, so a missing product leaves the name text empty.
        binding.productNameText.text = product?.productName
        binding.titleText.text = getString(R.string.cart_remove_product_title)
        binding.descriptionText.text = getString(R.string.cart_remove_product_description)
    }

    override fun bindViews(binding: CartDeleteItemBinding) {
        loadImage()
        bindTexts()
        setupListeners()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CartDeleteItemBinding =
        CartDeleteItemBinding.inflate(inflater, container, false)
}
