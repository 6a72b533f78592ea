/*
 * Adds a debounced text-change callback to an EditText, and a helper that fills a digit mask. Each
 * text change cancels the pending coroutine and starts a new one that waits the delay before
 * calling the callback, so only the last change in a burst reaches it. Losing focus cancels any
 * pending call and fires the callback at once with the current text.
 */
package app.core.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
fun EditText.doOnDebouncedTextChanged(
    debounceMillis: Long,
    function: suspend (query: String, beforeLength: Int, onLength: Int, afterLength: Int) -> Unit
) {
    // Shared by both listeners, so a focus loss also cancels a debounced call that has not run
    // yet.
    var job: Job? = null
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, b: Int, a: Int, c: Int) {}
        override fun onTextChanged(s: CharSequence?, before: Int, on: Int, after: Int) {
            job?.cancel()
            job = GlobalScope.launch(Dispatchers.Main) {
                delay(debounceMillis)
                function(s.toString(), before, on, after)
            }
        }
    })

    setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            job?.cancel()
            job = GlobalScope.launch(Dispatchers.Main) {
                // No delay here, and the length arguments are made up from the current text rather
                // than taken from a text change.
                function(text.toString(), 0, text.length - 1, text.length)
            }
        }
    }
}

// Fills each '#' of the mask with the next digit of this string and cuts off the unfilled rest.
fun String.applyMask(mask: String): String {
    val digits = replace("[^\\d]".toRegex(), "")
    var masked = mask
    for (digit in digits) {
        masked = masked.replaceFirst('#', digit, true)
    }
    // Example: "12345" with mask "##.###-#" fills to "12.345-#", and splitting at the first '#'
    // gives "12.345-".
    return masked.split("#")[0]
}
