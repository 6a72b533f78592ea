/*
 * Carries an id and a name through a Parcel as two strings, read back in the order they were
 * written.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class VoucherData(
    val id: String,
    val name: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<VoucherData> {
        override fun createFromParcel(parcel: Parcel): VoucherData {
            // Either !! throws a NullPointerException when the stream holds a null string in that
            // slot.
            return VoucherData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VoucherData?> {
            return arrayOfNulls(size)
        }
    }
}
