/*
 * Thin wrappers that hand date parsing and formatting to app.date's parseDate and formatDate,
 * either as extensions or through DateFormatter.
 */
package app.util

import app.date.formatDate
import app.date.parseDate
import java.util.Date

/**
 * A "yyyy-MM-dd HH:mm:ss" text as a date.
 */
fun String.toLocalDate(): Date = parseDate(text = this)

fun Date.toString(pattern: String): String = formatDate(this, pattern)

object DateFormatter {
    fun format(date: Date, pattern: String): String = formatDate(date, pattern)
    fun parse(text: String): Date = parseDate(text)
}
