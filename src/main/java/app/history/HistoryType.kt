/*
 * Maps each HistoryType to its localized title, upper-cased with the default locale; a null
 * context yields null.
 */
package app.history

import android.content.Context
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.HistoryType
import java.util.Locale

fun HistoryType.toTitle(context: Context?) = when (this) {
    HistoryType.ORDERS -> context?.getString(R.string.title_orders)
    HistoryType.PRODUCTS -> context?.getString(R.string.title_products)
}?.uppercase(Locale.getDefault())
