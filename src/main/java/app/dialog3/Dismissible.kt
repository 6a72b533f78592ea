/*
 * Contract for anything the caller can close by calling dismiss.
 */
package app.dialog3

interface Dismissible {
    fun dismiss()
}
