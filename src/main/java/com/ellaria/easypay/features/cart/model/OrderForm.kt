/*
 * Packs an order form, whose eight fields are all optional, into a Parcel and rebuilds it in the
 * same field order. Strings go through writeString, which carries null by itself. The Long, the
 * item list and the three nested objects each get a 0/1 flag, so the reader can skip whatever was
 * never written. Nested records are written inline with no length, so each one's CREATOR must
 * consume exactly what its writeToParcel produced.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class OrderForm(
    val orderFormId: String? = null,
    val orderGroup: String? = null,
    val salesChannel: String? = null,

    val value: Long? = null,

    val items: List<OrderFormItems>? = null,

    val ratesAndBenefitsData: Voucher? = null,

    val shippingData: ShippingData? = null,

    val clientProfileData: EmailProf? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderFormId)
        parcel.writeString(orderGroup)
        parcel.writeString(salesChannel)
        // Each nullable value is preceded by a 0/1 presence flag
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present value of 0 still gets flag 1 first, so it reads back as 0, not null.
            parcel.writeLong(value)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (ratesAndBenefitsData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ratesAndBenefitsData.writeToParcel(parcel, flags)
        }
        if (shippingData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shippingData.writeToParcel(parcel, flags)
        }
        if (clientProfileData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            clientProfileData.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderForm> {
        override fun createFromParcel(parcel: Parcel): OrderForm {
            val orderFormId = parcel.readString()
            val orderGroup = parcel.readString()
            val salesChannel = parcel.readString()
            // The flag decides whether a Long follows. Reading a Long when the flag is 0 would
            // consume bytes that belong to the items flag and misalign every later field.
            val value = if (parcel.readInt() == 0) null else parcel.readLong()
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<OrderFormItems>(size)
                repeat(size) {
                    list.add(OrderFormItems.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The flags are read in the order the writer emitted them: voucher data, then shipping
            // data, then client profile data. Swapping the order on either side would feed one
            // type's bytes to another type's CREATOR.
            val ratesAndBenefitsData =
                if (parcel.readInt() == 0) null else Voucher.CREATOR.createFromParcel(parcel)
            val shippingData =
                if (parcel.readInt() == 0) null else ShippingData.CREATOR.createFromParcel(parcel)
            val clientProfileData =
                if (parcel.readInt() == 0) null else EmailProf.CREATOR.createFromParcel(parcel)
            return OrderForm(
                orderFormId,
                orderGroup,
                salesChannel,
                value,
                items,
                ratesAndBenefitsData,
                shippingData,
                clientProfileData
            )
        }

        override fun newArray(size: Int): Array<OrderForm?> {
            return arrayOfNulls(size)
        }
    }
}
