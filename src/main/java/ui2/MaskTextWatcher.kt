/*
 * Reformats the edited text to a digit mask whose '#' marks the digit slots, applying applyMask
 * after each change. beforeTextChanged decides whether the coming change is a deletion over a
 * literal mask character, and in that case afterTextChanged leaves the text as it is.
 */
package ui2

import android.text.Editable
import android.text.TextWatcher

class MaskTextWatcher(private var format: String) : TextWatcher {

    private var isUpdating = false

    private var ignoreChange = false

    fun setFormat(format: String) {
        this.format = format
    }

    override fun afterTextChanged(editable: Editable) {
        if (!isUpdating && !ignoreChange) {
            // Replacing the editable calls afterTextChanged again, and this flag stops that nested
            // call.
            isUpdating = true
            val stringAfter = editable.toString()
            val masked = stringAfter.applyMask(format)

            editable.replace(0, editable.length, masked)
            isUpdating = false
        }
    }

    // A deletion over a fixed mask character is left as it is instead of being re-masked.
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        ignoreChange = count > after && format.length > start && format.toCharArray()[start] != '#'
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
