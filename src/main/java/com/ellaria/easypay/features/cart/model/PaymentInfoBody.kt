/*
 * Parcels payment card fields as five strings in a fixed order. Only addressId may be null, and
 * createFromParcel asserts that the other four are non-null.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentInfoBody(
    val holderName: String,
    val cardNumber: String,
    val validationCode: String,
    val dueDate: String,
    val addressId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(holderName)
        parcel.writeString(cardNumber)
        parcel.writeString(validationCode)
        parcel.writeString(dueDate)
        // addressId is written last as a nullable string, and readString returns null when null
        // was written.
        parcel.writeString(addressId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentInfoBody> {
        /**
         * Reads must follow the write order exactly, since Parcel reads are positional.
         */
        override fun createFromParcel(paymentInfo: Parcel): PaymentInfoBody = PaymentInfoBody(
            paymentInfo.readString()!!,
            paymentInfo.readString()!!,
            paymentInfo.readString()!!,
            paymentInfo.readString()!!,
            paymentInfo.readString()
        )

        override fun newArray(size: Int): Array<PaymentInfoBody?> = arrayOfNulls(size)
    }
}
