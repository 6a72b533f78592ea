/*
 * Represents one tracking step with an id, a name and optional collector details, and serializes
 * it to a Parcel with the nested details behind a presence flag.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable

data class StatusItem (
    val id: String,
    val name: String,
    val data: CollectorDetails?,
):Parcelable{
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if(parcel.readInt()==0) null else CollectorDetails.createFromParcel(parcel)) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A 0 flag means no details and nothing further is written; 1 is followed by the
        // CollectorDetails fields, which the constructor reads only when the flag is non-zero.
        if(data == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusItem> {
        override fun createFromParcel(parcel: Parcel): StatusItem {
            return StatusItem(parcel)
        }

        override fun newArray(size: Int): Array<StatusItem?> {
            return arrayOfNulls(size)
        }
    }



}
