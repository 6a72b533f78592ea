/*
 * Carries a payment's method, installment count, card digit fragments and group, and round-trips
 * them through a Parcel by writing and reading the six fields in the same fixed order.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentDetails(
    val paymentSystem: String,
    val paymentSystemName: String,
    val installments: Int,
    val firstDigits: Int,
    val lastDigits: Int,
    val group: String
) : Parcelable {
    /**
     * Each string read is asserted non-null, which holds because the constructor only accepts
     * non-null strings for writeToParcel to write.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentSystem)
        out.writeString(paymentSystemName)
        out.writeInt(installments)
        out.writeInt(firstDigits)
        out.writeInt(lastDigits)
        out.writeString(group)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentDetails> {
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            return PaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
