package app.core.ext

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearError() {
  isErrorEnabled = false
}

fun TextInputLayout.showError(message: String) {
  // Setting a message turns error mode back on after clearError.
  error = message
}
