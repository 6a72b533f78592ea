/*
 * Scanner states: idle, a code read, or closed.
 */
package app.scanner

sealed class ScanResult {
    object Idle : ScanResult()
    data class Read(val code: String) : ScanResult()
    object Closed : ScanResult()
}
