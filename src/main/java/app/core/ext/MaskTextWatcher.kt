/*
 * After each edit, this watcher replaces the whole text with applyMask(format). The editing flag
 * keeps the watcher's own replace from masking again. The ignoreChange flag is set in
 * beforeTextChanged and skips one masking pass.
 */
package app.core.ext

import android.text.Editable
import android.text.TextWatcher

class MaskTextWatcher(private val format: String) : TextWatcher {

  private var editing: Boolean = false
  private var ignoreChange: Boolean = false

  override fun afterTextChanged(editable: Editable) {
    if (!editing && !ignoreChange) {
      // replace re-enters afterTextChanged, and this flag turns that nested call into a no-op.
      editing = true
      editable.replace(0, editable.length, editable.toString().applyMask(format))
      editing = false
    }
  }

  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
    // Deleting over a literal (non-'#') mask character skips re-masking
    ignoreChange = count > after
        && format.length > start
        && format.toCharArray()[start] != '#'
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }
}
