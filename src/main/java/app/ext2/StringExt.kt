/*
 * Turns a name into a lowercase identifier made only of letters and underscores.
 */
package app.ext2

fun String.normalizeName(): String {
    // "Red Meat!" becomes "red_meat_".
    return replace("[^A-Za-z]".toRegex(), "_").lowercase()
}
