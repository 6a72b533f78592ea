/*
 * Sealed UiError subtype; only its own package and module can subclass it.
 */
package app.adapter

import app.ui.state.UiError

sealed class PagerBase : UiError()
