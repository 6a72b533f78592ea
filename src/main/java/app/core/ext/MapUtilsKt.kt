/*
 * Swaps keys and values; where values repeat, the last entry wins.
 */
package app.core.ext

internal fun <T, R> Map<T, R>.invertMap(): Map<R, T> = entries.associateBy({ it.value }, { it.key })
