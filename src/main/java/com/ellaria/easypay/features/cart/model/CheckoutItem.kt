/*
 * Pairs an order id with an OrderItem for passing through a Parcel, with the OrderItem's fields
 * written right after the id.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class CheckoutItem(val orderId: String, val newCart : OrderItem) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        // OrderItem.CREATOR reads these fields back, so both sides must use the same order.
        newCart.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutItem> {
        override fun createFromParcel(parcel: Parcel): CheckoutItem {
            // A null id read back throws at the !! assertion.
            return CheckoutItem(
                parcel.readString()!!,
                OrderItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CheckoutItem?> {
            return arrayOfNulls(size)
        }
    }
}
