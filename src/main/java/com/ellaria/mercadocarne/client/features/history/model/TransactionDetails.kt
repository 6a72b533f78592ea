/*
 * Carries a transaction's payments across a Parcel: the writer puts the payment count, then each
 * payment's own fields, and CREATOR reads the count and rebuilds that many payments in the same
 * order.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionDetails(
    val payments: List<PaymentDetails>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count prefix is the reader's only way to know where the list ends, so both sides
        // must keep this layout.
        out.writeInt(payments.size)
        payments.forEach { payment ->
            payment.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TransactionDetails> {
            override fun createFromParcel(parcel: Parcel): TransactionDetails {
                val paymentsSize = parcel.readInt()
                val payments = ArrayList<PaymentDetails>(paymentsSize)
                repeat(paymentsSize) {
                    payments.add(PaymentDetails.CREATOR.createFromParcel(parcel))
                }
                return TransactionDetails(payments)
            }

            override fun newArray(size: Int): Array<TransactionDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
