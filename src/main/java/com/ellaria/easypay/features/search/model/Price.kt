/*
 * Wraps one double amount that Gson reads from the JSON key "Price", and makes it Parcelable by
 * writing and reading only that single double.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Price(

    @SerializedName("Price")
    val price: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // Reads exactly one double, matching writeToParcel, so the parcel position ends right
            // after the price.
            return Price(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
