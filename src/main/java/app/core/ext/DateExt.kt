/*
 * Formats a date as a short date in the Brazilian Portuguese locale.
 */
package app.core.ext

import java.text.DateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(): String = DateFormat.getDateInstance(DateFormat.SHORT, Locale("pt", "BR")).format(this)
