/*
 * Parses and formats amounts in Brazilian reais, and makes a spanned version with a shrunk
 * currency symbol.
 */
package app.core.ext

import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import java.util.Currency
import java.util.Locale

fun String.parseCurrency(): Double = split("|")[0].replace("[^\\d]".toRegex(), "").toDouble() / 100

fun Double.formatCurrency(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val ptBrLocale = (Locale("pt", "BR"))
        val formatter = NumberFormat.getCurrencyInstance(ptBrLocale) as DecimalFormat
        val symbol = Currency.getInstance(ptBrLocale).getSymbol(ptBrLocale)
        with(formatter) {
            setGroupingUsed(true)
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            setPositivePrefix("$symbol ")
            setNegativePrefix("-$symbol ")

            format(this@formatCurrency)
        }
    } else (
            "R$ $this"
            )
}

fun Double.formatCurrencySpanned(): Spannable =
    formatCurrency().run {
        val sp = SpannableString(this)
        // The prefix covers the symbol's two characters, plus the leading minus sign for negative
        // amounts.
        val charsToResize = if (this.trim().startsWith("-")) 3 else 2
        sp.setSpan(RelativeSizeSpan(.8f), 0, charsToResize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp
    }
