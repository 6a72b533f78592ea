package filter

import android.os.Parcel
import android.os.Parcelable

/**
 * Representation of a Filter model that contains a filter id, a filter name and whether it is selected
 */
data class FilterItem(
    val id: String,
    val name: String,
    val isSelected: Boolean
) : Parcelable {

    // The names the category page's filter buttons read.
    val itemId get() = id
    val itemName get() = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // The flag is written as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterItem> {
        override fun createFromParcel(parcel: Parcel): FilterItem {
            // Reads must follow the order writeToParcel writes; a null id or name fails here.
            return FilterItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FilterItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "FilterItem(id=$id, name=$name, isSelected=$isSelected)"
    }


}
