/*
 * Extension helpers that reshape text for display, via spans, HTML, date patterns and pt-BR
 * weekday names, or for search, via accent stripping and an accent-tolerant wildcard pattern; none
 * of them keeps state.
 */
package textutils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.core.text.HtmlCompat
import java.text.Normalizer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Aplica RelativeSizeSpan aos 2 primeiros caracteres.
 * Se o último caractere for "-", aplica aos 3 primeiros.
 */
fun String.applyRelativeSizeSpan(): Spannable {
    val spannable = SpannableString(this)
    // For "12-" the span covers all three characters; the string needs at least endIndex
    // characters.
    val endIndex = if (this.lastOrNull()?.toString() == "-") 3 else 2
    spannable.setSpan(
        RelativeSizeSpan(0.8f),
        0,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

fun String.fromHtml(): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.reformatDate(inputPattern: String, outputPattern: String): String {
    val inputFormatter = DateTimeFormatter.ofPattern(inputPattern)
    // Throws DateTimeParseException when the text does not fit inputPattern.
    val date = LocalDate.parse(this, inputFormatter)
    val outputFormatter = DateTimeFormatter.ofPattern(outputPattern)
    return date.format(outputFormatter)
}

fun DayOfWeek.getWeekdayName(): String =
    getDisplayName(TextStyle.FULL, Locale("pt", "BR"))

/**
 * "segunda-feira" becomes "Segunda"; "sábado" only gains a capital.
 */
fun DayOfWeek.getWeekdayLabel(): String =
    getDisplayName(TextStyle.FULL, Locale("pt", "BR"))
        .replace("-feira", "")
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun String.removeDiacritics(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    // NFD splits "ã" into "a" plus a combining tilde, which this removes: "ação" becomes "acao".
    return normalized.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}

fun String.toSearchPattern(): String {
    var preparedName = this.lowercase()
    // Example: "pão" becomes "p[aáàäâã][oóòöôõ]", matching "pao" too; no inserted class holds a
    // letter that a later step rewrites.
    preparedName = preparedName.replace("[aáàäâã]".toRegex(), "\\[aáàäâã\\]")
    preparedName = preparedName.replace("[eéèëê]".toRegex(), "\\[eéèëê\\]")
    preparedName = preparedName.replace("[iíìî]".toRegex(), "\\[iíìî\\]")
    preparedName = preparedName.replace("[oóòöôõ]".toRegex(), "\\[oóòöôõ\\]")
    preparedName = preparedName.replace("[uúùüû]".toRegex(), "\\[uúùüû\\]")
    preparedName = preparedName.replace("[cç]".toRegex(), "\\[cç\\]")
    val escapedName = preparedName
        .replace("*", "[*]")
        .replace("?", "[?]")
    // Brackets make * and ? literal; the outer * let the match sit anywhere in glob-style
    // matching.
    return "*$escapedName*"
}
