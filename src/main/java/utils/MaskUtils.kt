package utils

import android.widget.EditText
import app.core.ext.MaskTextWatcher

object MaskUtils {
    /**
     * Formats what is typed into the field with the mask, '#' standing for one character.
     */
    fun applyMask(field: EditText, mask: String) = field.addTextChangedListener(MaskTextWatcher(mask))
}
