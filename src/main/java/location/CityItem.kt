/*
 * City record that parcels its id, name and state id as three strings and rebuilds itself from
 * them.
 */
package location

import android.os.Parcel
import android.os.Parcelable

/**
 * Private id and stateId still travel through the parcel.
 */
data class CityItem(private val id: String, val name: String, private val stateId: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.name)
        out.writeString(this.stateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CityItem> = object : Parcelable.Creator<CityItem> {

            override fun createFromParcel(inp: Parcel): CityItem {
                // Reads follow the write order id, name, stateId; a null string throws at the !!
                // checks.
                return CityItem(inp.readString()!!, inp.readString()!!, inp.readString()!!)
            }

            override fun newArray(size: Int): Array<CityItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
