package ui2

// Fills the '#' placeholders of the mask with the digits in order and cuts at the first unfilled one.
fun String.applyMask(mask: String): String {
    // For example, "12a345" with mask "##-##" gives "12-34", and extra digits are dropped.
    return replace("[^\\d]".toRegex(), "").fold(mask) { acc, c ->
        acc.replaceFirst('#', c, ignoreCase = true)
    }.split("#")[0]
}
