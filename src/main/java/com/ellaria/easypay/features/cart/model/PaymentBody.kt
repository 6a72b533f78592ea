/*
 * Sends the payment system name, payment name and card fields through a Parcel. The two strings
 * are written first, then PaymentInfoBody writes its fields, and createFromParcel reads them in
 * that order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentBody(
    val paymentSystem: String,
    val paymentName: String,
    val fields: PaymentInfoBody
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentSystem)
        parcel.writeString(paymentName)
        fields.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentBody> {
        override fun createFromParcel(parcel: Parcel): PaymentBody = PaymentBody(
            parcel.readString()!!,
            parcel.readString()!!,
            PaymentInfoBody.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PaymentBody?> = arrayOfNulls(size)
    }
}
