/*
 * Wraps an optional list of merchant transactions and parcels it with an explicit null marker. The
 * layout is a flag int (0 for null, 1 for present), then the list size, then each element written
 * by its own writeToParcel. createFromParcel reads back exactly that sequence.
 */
package com.ellaria.easypay.features.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionData(
    val merchantTransactions: List<MerchantTransactions>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (merchantTransactions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two transactions write 1 and 2 followed by two element blocks. An empty
            // list writes 1 and 0, which reads back as an empty list rather than null.
            parcel.writeInt(merchantTransactions.size)
            for (i in merchantTransactions) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionData> {
        override fun createFromParcel(parcel: Parcel): TransactionData {
            val list: ArrayList<MerchantTransactions>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (index in 0 until size) {
                    list.add(MerchantTransactions.CREATOR.createFromParcel(parcel))
                }
            }
            return TransactionData(list)
        }

        override fun newArray(size: Int): Array<TransactionData?> {
            return arrayOfNulls(size)
        }
    }
}
