/*
 * Moves a whole order through an Android Parcel and rebuilds it. The order holds an id, a
 * new-customer flag, a coupon, products, a product total, summaries, optional shipping data and a
 * client profile. writeToParcel and createFromParcel must keep the same field order, because
 * Parcel reads are positional. Each list is written as a count followed by its elements, and
 * nested items use their own parcel methods.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class OrderItem(
    val id: String,
    val isNewCustomer: Boolean,
    val coupon: String?,
    val items: MutableList<ProductItem>,
    val totalProducts: Int,
    val summaries: MutableList<SummaryItem>,
    val shippingData: ShippingItem?,
    val clientProfileData: ProfileItem
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The Boolean is stored as 1 or 0, and createFromParcel restores it with readInt() != 0.
        dest.writeInt(if(isNewCustomer) 1 else 0)
        dest.writeString(coupon)
        // The size goes first so that createFromParcel's repeat knows how many ProductItem records
        // to read. An empty list writes only 0.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(totalProducts)
        dest.writeInt(summaries.size)

        summaries.forEach {
            it.writeToParcel(dest, flags)
        }

        // A leading 0/1 marks whether the optional shipping data follows
        if(shippingData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shippingData.writeToParcel(dest, flags)
        }

        // The profile is written last, after the shipping marker, and is read back last.
        clientProfileData.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(order: Parcel): OrderItem {
            return OrderItem(
                order.readString()!!,
                order.readInt() != 0,
                order.readString(),
                arrayListOf<ProductItem>().apply {
                    // The count is read first. For example, a count of 2 consumes two ProductItem
                    // records before totalProducts is read.
                    repeat(order.readInt()) {
                        add(ProductItem.CREATOR.createFromParcel(order))
                    }
                },
                order.readInt(),
                arrayListOf<SummaryItem>().apply {
                    repeat(order.readInt()) {
                        add(SummaryItem.CREATOR.createFromParcel(order))
                    }
                },
                if (order.readInt() == 0) null
                else ShippingItem.CREATOR.createFromParcel(order),
                ProfileItem.CREATOR.createFromParcel(order)
            )
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }


}
