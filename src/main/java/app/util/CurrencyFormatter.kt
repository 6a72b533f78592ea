/*
 * Formats amounts as Brazilian real text and can shrink the leading currency symbol in a
 * Spannable. formatCurrencySpannable and applyRelativeSizeSpan both set the first two characters,
 * or three when a minus sign leads, to 80 percent size.
 */
package app.util

import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import java.util.Currency
import java.util.Locale

fun formatCurrency(amount: Double): String {
    // Before API 24 the android.icu classes are not available, so the raw Double is printed, as in
    // "R$ 1234.5".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val locale = Locale("pt", "BR")
        val formatter: DecimalFormat =
            NumberFormat.getCurrencyInstance(locale) as DecimalFormat

        val currencySymbol: String =
            Currency.getInstance(locale).getSymbol(locale)

        formatter.apply {
            isGroupingUsed = true
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            // These prefixes replace the locale's own, so 1234.5 gives "R$ 1.234,50" and -3.0
            // gives "-R$ 3,00".
            positivePrefix = "$currencySymbol "
            negativePrefix = "-$currencySymbol "
        }

        formatter.format(amount)
    } else {
        "R$ $amount"
    }
}

fun formatCurrencySpannable(amount: Double): Spannable {
    val value = formatCurrency(amount)

    val spannable = SpannableString(value)

    val firstChar = value.first().toString()
    // Index 2 ends after "R$", and index 3 ends after "-R$".
    val position = if (firstChar == "-") 3 else 2

    return spannable.apply {
        setSpan(
            RelativeSizeSpan(.8f),
            0,
            position,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}

fun String.applyRelativeSizeSpan(): Spannable {
    val spannable = SpannableString(this)
    // first() throws NoSuchElementException on an empty string.
    val firstChar = this.first().toString()
    val position = if (firstChar == "-") 3 else 2
    return spannable.apply {
        setSpan(
            RelativeSizeSpan(.8f),
            0,
            position,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
