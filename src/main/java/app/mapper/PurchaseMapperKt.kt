/*
 * Turns a purchase from the order history into the history order item, with its products, totals,
 * tracking timeline, address, delivery data and payment transactions. Prices are in cents and go
 * through formatPrice, which divides by 100 before formatting. Payment data maps down three
 * levels: the transactions data, then each transaction, then each payment.
 */
package app.mapper

import app.core.ext.formatCurrency
import app.core.ext.formatDate
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.history.model.PaymentDetails
import com.ellaria.mercadocarne.client.features.history.model.TransactionDetails
import com.ellaria.mercadocarne.client.features.history.model.TransactionsDataDetails
import com.ellaria.mercadocarne.client.features.history.ui.detail.OrderStatus
import com.ellaria.mercadocarne.core.models.responses.Payment
import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.models.responses.Transaction
import com.ellaria.mercadocarne.core.models.responses.TransactionsData

// Converts a value in cents to a formatted currency string.
fun Double.formatPrice() =
    "${(this / 100).formatCurrency()}"

/**
 * The displayed value uses the total value unless it is exactly 0.0, in which case it uses the
 * value field. For example, a total of 4590.0 shows 45.9 formatted. The raw total stays
 * unformatted in total. Address, delivery channel and affiliation come from the first entry of
 * each list only, and they are null when any step is missing.
 */
fun Purchase.toPurchaseOrder() = OrderItem(
    id = orderId,
    date = creationDate.formatDate(),
    items = totalItems,
    currentStatus = status,
    status = OrderStatus.parse(status) to statusDescription,
    value = if (totalValue != 0.0) totalValue.formatPrice() else value.toDouble().formatPrice(),
    products = products?.map {
        // A null product list or null totals become empty lists, and a null tracking timeline
        // becomes an empty ArrayList.
        it.toProductItem()
    }.orEmpty(),
    summary = totals?.map { it.toSummaryItem() }.orEmpty(),
    total = totalValue,
    isOnline = true,
    tracking = tracking?.timeline?.map { it.toStatusItem() } ?: arrayListOf(),
    addressItem = shippingData?.selectedAddresses?.firstOrNull()?.fromAddress(),
    deliveryChannel = shippingData?.logisticsInfo?.firstOrNull()?.deliveryChannel,
    affiliation = shippingData?.logisticsInfo?.firstOrNull()?.deliveryIds?.firstOrNull()?.affiliation,
    paymentData = paymentData?.toTransactionsDetails()
)

fun Payment.toPaymentDetails(): PaymentDetails = PaymentDetails(
    paymentSystem = paymentSystem,
    paymentSystemName = paymentSystemName,
    installments = installments,
    firstDigits = firstDigits,
    lastDigits = lastDigits,
    group = group
)

fun Transaction.toTransactionDetails(): TransactionDetails = TransactionDetails(
    payments = payments.map { it.toPaymentDetails() }
)

fun TransactionsData.toTransactionsDetails(): TransactionsDataDetails = TransactionsDataDetails(
    transactions = transactions.map { it.toTransactionDetails() }
)
