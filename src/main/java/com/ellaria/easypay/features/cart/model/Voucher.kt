/*
 * Carries a list of VoucherData through a Parcel as an entry count followed by each entry, and
 * createFromParcel rebuilds the list from that count.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class Voucher (
    val rateAndBenefitsIdentifiers: List<VoucherData>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(rateAndBenefitsIdentifiers.size)
        for (item in rateAndBenefitsIdentifiers){
            item.writeToParcel(parcel, flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher {

            val size = parcel.readInt()
            // Each VoucherData reads its own fields from the shared parcel position, so the
            // entries must be read one after another straight after the count.
            val voucherDataList = MutableList(size) { _ ->
                VoucherData.CREATOR.createFromParcel(parcel)
            }

            return Voucher(voucherDataList)
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }
}
