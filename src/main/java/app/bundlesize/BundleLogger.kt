/*
 * Receives the formatted state reports and any errors raised while producing them.
 */
package app.bundlesize

interface BundleLogger {
  fun log(msg: String)
  fun logError(e: Exception)
}
