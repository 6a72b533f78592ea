/*
 * Concatenates strings into one byte array, keeping only the low eight bits of each character's
 * code.
 */
package br

internal fun concatToBytes(vararg strings: String): ByteArray {
    var length = 0
    strings.forEach { length += it.length }
    val buffer = ByteArray(length)
    var offset = 0
    strings.forEach {
        for (c in it) {
            buffer[offset++] = c.code.toByte()
        }
    }
    return buffer
}
