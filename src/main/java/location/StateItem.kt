/*
 * State record that parcels its id, abbreviation and name as three strings and rebuilds itself
 * from them.
 */
package location

import android.os.Parcel
import android.os.Parcelable

data class StateItem(val id: String, val abbreviation: String, val name: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.abbreviation)
        out.writeString(this.name)
    }

    /**
     * No special contents such as file descriptors, so describeContents reports 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StateItem> = object : Parcelable.Creator<StateItem> {

            override fun createFromParcel(inp: Parcel): StateItem {
                // Reads follow the write order id, abbreviation, name; a null string throws at the
                // !! checks.
                return StateItem(inp.readString()!!, inp.readString()!!, inp.readString()!!)
            }

            override fun newArray(size: Int): Array<StateItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
