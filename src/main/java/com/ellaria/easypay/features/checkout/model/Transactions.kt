/*
 * Bundles optional transaction data with an optional list of order forms into one Parcelable. Each
 * part is written as a presence flag followed by its content, with transactionData first and
 * orders second. createFromParcel must consume them in the same order, or every later read is
 * misaligned.
 */
package com.ellaria.easypay.features.checkout.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.easypay.features.cart.model.OrderForm

data class Transactions(
    val transactionData: TransactionData?,
    val orders: List<OrderForm>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (transactionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested data is written inline with no length prefix. The reader therefore relies on
            // TransactionData consuming exactly what it wrote.
            transactionData.writeToParcel(parcel, flags)
        }
        if (orders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a null transactionData with one order writes 0, then 1 and 1, then the
            // single OrderForm block.
            parcel.writeInt(orders.size)
            for (i in orders) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transactions> {
        override fun createFromParcel(parcel: Parcel): Transactions {
            val transactionData =
                if (parcel.readInt() == 0) null else TransactionData.CREATOR.createFromParcel(parcel)
            var orders: ArrayList<OrderForm>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                orders = ArrayList(size)
                for (index in 0 until size) {
                    orders.add(OrderForm.CREATOR.createFromParcel(parcel))
                }
            }
            return Transactions(transactionData, orders)
        }

        override fun newArray(size: Int): Array<Transactions?> {
            return arrayOfNulls(size)
        }
    }
}
