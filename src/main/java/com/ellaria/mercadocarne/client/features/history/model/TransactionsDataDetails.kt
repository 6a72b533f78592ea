/*
 * Parcels a list of transactions by nesting the same count-then-items layout one level up. After
 * the outer count, each transaction writes its own payment count and payments. createFromParcel
 * reads in exactly that order and hands each element to TransactionDetails.CREATOR.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionsDataDetails(
    val transactions: List<TransactionDetails>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(transactions.size)
        transactions.forEach { transaction ->
            transaction.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TransactionsDataDetails> {
            override fun createFromParcel(parcel: Parcel): TransactionsDataDetails {
                val transactionsSize = parcel.readInt()
                // The capacity comes from the parcel's count; a count of 0 gives an empty list and
                // the loop never runs.
                val transactions = ArrayList<TransactionDetails>(transactionsSize)
                repeat(transactionsSize) {
                    transactions.add(TransactionDetails.CREATOR.createFromParcel(parcel))
                }
                return TransactionsDataDetails(transactions)
            }

            override fun newArray(size: Int): Array<TransactionsDataDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
