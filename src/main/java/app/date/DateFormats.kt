package app.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val brazil = Locale("pt", "BR")

/**
 * Reads a date in the given pattern; text after the pattern's end is ignored.
 */
fun parseDate(text: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Date =
    SimpleDateFormat(pattern, brazil).parse(text)!!

fun formatDate(date: Date, pattern: String = "dd/MM/yyyy"): String = SimpleDateFormat(pattern, brazil).format(date)

/**
 * The ISO form the backend sends; null when the text does not read as one.
 */
fun String.parseDate(pattern: String = "yyyy-MM-dd'T'HH:mm:ss", timeZone: TimeZone = TimeZone.getDefault()): Date? =
    runCatching { SimpleDateFormat(pattern, brazil).apply { this.timeZone = timeZone }.parse(this) }.getOrNull()

@JvmName("formatDateAs")
fun Date.formatDate(pattern: String): String = formatDate(this, pattern)
