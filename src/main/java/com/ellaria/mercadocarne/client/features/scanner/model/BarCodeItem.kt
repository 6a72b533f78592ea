/*
 * Carries a scanned product result across Android parcels by hand: its type, an optional price,
 * weight and expiration date, and the product. writeToParcel writes the fields in a fixed order,
 * and createFromParcel reads them back in that same order. Any field that is added or moved must
 * change both methods together.
 */
package com.ellaria.mercadocarne.client.features.scanner.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

data class BarCodeItem(
    val type: BarCodeInfoType,
    val price: Double?,
    val weight: String?,
    val expirationDate: String?,
    val product: ProductItem
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        // A 0/1 flag goes before the price so that null survives the round trip: 12.5 writes 1 and
        // then 12.5, while null writes only 0.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
        out.writeString(weight)
        out.writeString(expirationDate)
        product.writeToParcel(out,flags)
    }

    companion object CREATOR : Parcelable.Creator<BarCodeItem> {
        override fun createFromParcel(parcel: Parcel): BarCodeItem {
            return BarCodeItem(
                BarCodeInfoType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                kotlinx.parcelize.parcelableCreator<ProductItem>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BarCodeItem?> {
            return arrayOfNulls(size)
        }
    }

}
