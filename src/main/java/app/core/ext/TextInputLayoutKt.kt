package app.core.ext

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearError() {
  isErrorEnabled = false
}

fun TextInputLayout.showError(message: String) {
  // Setting a message turns error mode back on after clearError.
  error = message
}

// The same, in the call form the company registration screen uses.
@JvmName("clearErrorOf")
fun clearError(layout: TextInputLayout) = layout.clearError()

@JvmName("showErrorOf")
fun showError(layout: TextInputLayout, message: String) = layout.showError(message)
