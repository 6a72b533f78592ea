/*
 * Fills one payment-type row: the click handler, icon and name come from the PaymentTypeItem. The
 * subtitle is picked by comparing the name with the display text of PaymentMethodType.PIX. A match
 * shows the instant-payment string, and any other name shows the digital-wallet string.
 */
package app.payment

import app.base2.BaseViewHolder
import app.binding.OtherPaymentMethodItemBinding
import app.payment.type.PaymentTypeItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

class PaymentMethodViewHolder(
    private val binding: OtherPaymentMethodItemBinding,
    private val listener: PaymentMethodAdapter.PaymentOptionListener
) : BaseViewHolder<PaymentTypeItem>(binding.root) {
    override fun bind(item: PaymentTypeItem) {
        binding.paymentMethodItemView.apply {
            // The listener receives binding.root, not the inner item view that was tapped.
            setOnClickListener { listener.onItemClick(binding.root, item) }
            image = item.icon
            title = item.name
            subtitle = (
                if (item.name == PaymentMethodType.PIX.display) {
                    binding.root.context.getString(R.string.instant_payment)
                } else {
                    binding.root.context.getString(R.string.pay_with_digital_wallet)
                }
            )
        }
    }
}
