/*
 * Lists payment types using view binding: each row inflates OtherPaymentMethodItemBinding and gets
 * a PaymentMethodViewHolder with the shared listener. PaymentOptionListener adds no methods; it
 * only fixes the item type of OnItemClickListener to PaymentTypeItem.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.OtherPaymentMethodItemBinding
import app.payment.type.PaymentTypeItem

class PaymentMethodAdapter(
    items: List<PaymentTypeItem>,
    paymentListener: PaymentOptionListener
) : BaseRecyclerAdapter<PaymentMethodViewHolder, PaymentTypeItem>(
    items = items,
    itemClickListener = paymentListener
) {

    interface PaymentOptionListener : BaseRecyclerAdapter.OnItemClickListener<PaymentTypeItem>

    private val listener = paymentListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        val binder = OtherPaymentMethodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PaymentMethodViewHolder(binder, listener)
    }
}
