/*
 * Represents a stored payment method that can be passed through an Android Parcel. The id, the
 * four strings and the method type's name are written in order. Then come a presence flag and,
 * when there is one, the nested PaymentTypeItem's own data. CREATOR reads them back in that same
 * sequence.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.payment.type.PaymentTypeItem
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

data class PaymentMethodItem(
    val id: Long,
    val number: String,
    val holder: String,
    val expiration: String,
    val document: String,
    val method: PaymentMethodType,
    val paymentMethod: PaymentTypeItem? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(number)
        out.writeString(holder)
        out.writeString(expiration)
        out.writeString(document)
        // The enum travels by name, so the reader calls valueOf, which throws if the name matches
        // no PaymentMethodType constant.
        out.writeString(method.name)
        // A 0 or 1 marker tells the reader whether nested PaymentTypeItem data follows. For
        // example, a null writes just 0 and reads back as null.
        if (paymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentMethod.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodItem> =
            object : Parcelable.Creator<PaymentMethodItem> {
                override fun createFromParcel(parcel: Parcel): PaymentMethodItem {
                    return PaymentMethodItem(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        PaymentMethodType.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else PaymentTypeItem.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<PaymentMethodItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
