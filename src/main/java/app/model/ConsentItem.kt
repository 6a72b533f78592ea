/*
 * Represents a titled, keyed on/off consent that can travel through an Android Parcel. Its two
 * strings are written first, then its two flags, and CREATOR reads them back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ConsentItem(
    var title: String,
    var key: String,
    var value: Boolean,
    var editable: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(key)
        // The booleans are stored as ints, 1 for true and 0 for false. On read, any non-zero value
        // becomes true.
        out.writeInt(if (value) 1 else 0)
        out.writeInt(if (editable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentItem> = object : Parcelable.Creator<ConsentItem> {
            override fun createFromParcel(parcel: Parcel): ConsentItem {
                return ConsentItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ConsentItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
