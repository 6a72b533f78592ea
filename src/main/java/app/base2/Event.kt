/*
 * Wraps a value that can be taken once; later reads return null.
 */
package app.base2

open class Event<out T>(private val content: T) {

  private var handled = false

  fun getContentIfNotHandled(): T? =
    if (handled) null else {
      handled = true
      content
    }
}
