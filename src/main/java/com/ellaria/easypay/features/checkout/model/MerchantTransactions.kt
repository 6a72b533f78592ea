/*
 * Carries a merchant transaction's three nullable strings between Android components by writing
 * them to a Parcel and rebuilding them through CREATOR.
 */
package com.ellaria.easypay.features.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantTransactions(
    val id: String?,
    val transactionId: String?,
    val merchantName: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(transactionId)
        out.writeString(merchantName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantTransactions> {
        /**
         * Reads the strings back in the order writeToParcel wrote them (id, transactionId,
         * merchantName); changing only one of the two orders silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): MerchantTransactions {
            return MerchantTransactions(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MerchantTransactions?> {
            return arrayOfNulls(size)
        }
    }
}
