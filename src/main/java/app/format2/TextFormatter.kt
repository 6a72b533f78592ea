/*
 * Builds one address text from street, number, complement, neighborhood, city and state by calling
 * five appenders in a fixed order on one StringBuilder. Each appender writes its part only when it
 * is non-empty, and adds its separator only when a later part is non-empty, so no separator is
 * left at the end. Example: street "Rua A", number "10", city "Lima", state "SP" gives "Rua A, 10
 * - Lima/SP".
 */
package app.format2

import app.model.AddressItem

/**
 * Joins the non-empty address parts into a single text, adding a separator
 * only when a later part follows.
 */
fun AddressItem.format(): String = buildString {
    appendTitleLine(this@format)
    appendHeadline(this@format)
    appendSubline(this@format)
    appendFirstSegment(this@format)
    appendTrailer(this@format)
}

/**
 * The number is written only inside the street branch, so with an empty street the number is
 * dropped even when it is set.
 */
private fun StringBuilder.appendTitleLine(address: AddressItem) {
    if (address.street.isNotEmpty()) {
        append(address.street)
        if (address.number.isNotEmpty()) {
            append(", ")
            append(address.number)
        }

        if (address.complement.isNotEmpty() || address.neighborhood.isNotEmpty() || address.city.isNotEmpty() || address.state.isNotEmpty()) {
            append(" - ")
        }
    }
}

private fun StringBuilder.appendHeadline(address: AddressItem) {
    // The complement is followed by a line break instead of " - ", so with a complement and a city
    // the result runs over two lines.
    if (address.complement.isNotEmpty()) {
         append(address.complement)
        if (address.neighborhood.isNotEmpty() || address.city.isNotEmpty() || address.state.isNotEmpty()) {
             append("\n")
        }
    }
}

private fun StringBuilder.appendSubline(address: AddressItem) {
    if (address.neighborhood.isNotEmpty()) {
         append(address.neighborhood)
        if (address.city.isNotEmpty() || address.state.isNotEmpty()) {
             append(" - ")
        }
    }
}

private fun StringBuilder.appendFirstSegment(address: AddressItem) {
    if (address.city.isNotEmpty()) {
        append(address.city)
        if (address.state.isNotEmpty()) {
            append("/")
        }
    }
}

private fun StringBuilder.appendTrailer(address: AddressItem) {
    if (address.state.isNotEmpty()) {
        append(address.state)
    }
}
