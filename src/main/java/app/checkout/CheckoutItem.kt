/*
 * Carries an order id, optional redirect, cart and optional payment authorizations through an
 * Android Parcel by writing fields in a fixed order and reading them back in that order through
 * CREATOR. Nested values delegate to their own writeToParcel and CREATOR, so every nested layout
 * must stay symmetric too.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import cart.CartItem

data class CheckoutItem(
    val redirectUrl: String?,
    val orderId: String,
    val cart: CartItem,
    val paymentAuthorizationAppCollection: List<PaymentAuthorizationItem>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutItem> = object : Parcelable.Creator<CheckoutItem> {
            override fun createFromParcel(parcel: Parcel): CheckoutItem {
                // Reads in exactly the order writeToParcel writes; the !! on orderId throws if a
                // null string is read, and a leading 0 yields a null collection while any other
                // value is followed by a count.
                return CheckoutItem(
                    redirectUrl = parcel.readString(),
                    orderId = parcel.readString()!!,
                    cart = CartItem.CREATOR.createFromParcel(parcel),
                    paymentAuthorizationAppCollection = if (parcel.readInt() == 0) null
                    else parcel.readInt().let { size ->
                        ArrayList<PaymentAuthorizationItem>(size).apply {
                            repeat(size) {
                                add(
                                    PaymentAuthorizationItem.CREATOR.createFromParcel(parcel)
                                )
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CheckoutItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(redirectUrl)
            writeString(orderId)
            cart.writeToParcel(out, flags)
            // A presence flag precedes the list: null writes only 0, while a two-item list writes
            // 1, then 2, then both items.
            if (paymentAuthorizationAppCollection == null) writeInt(0) else {
                writeInt(1)
                writeInt(paymentAuthorizationAppCollection.size)
                for (item in paymentAuthorizationAppCollection)
                    item.writeToParcel(out, flags)
            }
        }
    }
}
