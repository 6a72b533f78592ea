/*
 * Describes one order in the history list and flattens it into a Parcel. writeToParcel emits the
 * fields in declaration order, and the private Parcel constructor, reached through CREATOR, must
 * read them back in exactly that order and type. Lists go out as a size followed by each element,
 * and nullable nested objects as a 0/1 flag followed by the object when present.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable
import app.model.AddressItem
import cart.SummaryItem
import com.ellaria.mercadocarne.client.features.history.ui.detail.OrderStatus
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import kotlin.Pair

data class OrderItem(
    val id: String,
    val date: String,
    val items: Int,
    val currentStatus: String,
    val status: Pair<OrderStatus, String>,
    val value: String,
    val products: List<ProductItem>,
    val summary: List<SummaryItem>,
    val total: Double,
    val isOnline: Boolean,
    val tracking: List<StatusItem>,
    val addressItem: AddressItem?,
    val deliveryChannel: String?,
    val affiliation: String? = "",
    val paymentData: TransactionsDataDetails?
) : ListItem, Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as Pair<OrderStatus, String>,
        parcel.readString()!!,
        parcel.readInt().let { count ->
            ArrayList<ProductItem>(count).apply {
                // Loops count times, using the Parcelize-generated creator for ProductItem to
                // match each element's own writeToParcel.
                repeat(count) {
                    add(kotlinx.parcelize.parcelableCreator<ProductItem>().createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().let { count ->
            ArrayList<SummaryItem>(count).apply {
                repeat(count) {
                    add(SummaryItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt().let { count ->
            ArrayList<StatusItem>(count).apply {
                repeat(count) {
                    add(StatusItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if(parcel.readInt()==0) null
        else AddressItem.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null
        else TransactionsDataDetails.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(date)
        out.writeInt(items)
        out.writeString(currentStatus)
        // Written with Java serialization, so OrderStatus must stay Serializable for the
        // constructor's cast back to Pair to work.
        out.writeSerializable(status)
        out.writeString(value)
        // For two products this writes 2 and then two ProductItem payloads, and the reader loops
        // twice.
        out.writeInt(products.size)
        products.forEach { it.writeToParcel(out, flags) }
        out.writeInt(summary.size)
        summary.forEach { it.writeToParcel(out, flags) }
        out.writeDouble(total)
        // The reader treats any non-zero int as true.
        out.writeInt(if (isOnline) 1 else 0)
        out.writeInt(tracking.size)
        tracking.forEach { it.writeToParcel(out, flags) }
        // With no address only 0 is written; otherwise 1 precedes the AddressItem payload, and the
        // reader checks the same flag.
        if(addressItem==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            addressItem?.writeToParcel(out, flags)
        }
        out.writeString(deliveryChannel)
        // A null affiliation is written as null and reads back as null, not as the empty default.
        out.writeString(affiliation)
        if(paymentData==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            paymentData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            return OrderItem(parcel)
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
