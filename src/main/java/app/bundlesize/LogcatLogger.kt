/*
 * Sends reports to logcat at the given priority, and errors as warnings with their stack trace.
 */
package app.bundlesize

import android.util.Log

class LogcatLogger(private val priority: Int, private val tag: String) : BundleLogger {
  override fun log(msg: String) {
    Log.println(priority, tag, msg)
  }

  override fun logError(e: Exception) {
    Log.w(tag, e.message, e)
  }
}
