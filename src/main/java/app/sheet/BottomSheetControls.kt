/*
 * Lets callers close a shown sheet and switch its loading state.
 */
package app.sheet

import app.dialog3.Dismissible

interface BottomSheetControls : Dismissible {
    fun showLoading(): Unit
    fun hideLoading(): Unit
}
