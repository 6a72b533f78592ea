/*
 * Product card data that can be written to an Android Parcel and rebuilt from it, for example when
 * passed in a Bundle. writeToParcel writes the twelve fields in declaration order, and CREATOR
 * reads them back in that same order, so both must change together.
 */
package product

import android.os.Parcel
import android.os.Parcelable

data class ProductCardItem(
    val id: String,
    val name: String,
    val image: String,
    val price: String,
    val policy: Int,
    val measureUnit: String,
    val isAvailable: Boolean,
    val stamp: String?,
    val brand: String? = null,
    val category: String? = null,
    val listId: String? = null,
    val listName: String? = null
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(image)
        out.writeString(price)
        out.writeInt(policy)
        out.writeString(measureUnit)
        // The Boolean is written as 1 or 0, and reading treats any non-zero value as true.
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeString(stamp)
        out.writeString(brand)
        out.writeString(category)
        out.writeString(listId)
        out.writeString(listName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that the Parcelable mechanism looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<ProductCardItem> {
        override fun createFromParcel(parcel: Parcel): ProductCardItem {
            // Reads follow the write order exactly. id, name, image, price and measureUnit are
            // asserted with !!, so a null in any of them throws NullPointerException, while the
            // last five may be null.
            return ProductCardItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductCardItem?> {
            return arrayOfNulls(size)
        }
    }
}
