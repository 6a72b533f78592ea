/*
 * Stores true under the "isViewModel" key of a ViewModelState's properties.
 */
package app.extensions

import app.viewmodel.ViewModelState

fun ViewModelState<*>.setIsViewModel() {
    properties.set("isViewModel", true)
}
