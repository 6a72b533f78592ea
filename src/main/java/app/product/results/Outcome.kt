/*
 * The sealed root of these outcomes is itself a UiError and nests a shared Loading singleton.
 */
package app.product.results

import app.ui.state.UiError

sealed class Outcome() : UiError() {
    object Loading : Outcome()
}
