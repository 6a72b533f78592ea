/*
 * Fragment helpers that wire listeners, adapters, input debouncing and masks onto views, and show
 * a help alert.
 */
package app.core.ext

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import app.dialog3.DialogFactory
import app.ui.state.Callback
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

fun Fragment.setActionButtonListener(
    actionButton: ActionButton,
    onTouched: () -> Unit,
) {
    actionButton.setOnClickListener { onTouched() }
}

fun Fragment.setAutoCompleteItems(
    autoCompleteTextView: AutoCompleteTextView,
    items: Array<String>,
) {
    // Each item is shown with the platform's single-line list row layout.
    autoCompleteTextView.setAdapter(
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            items,
        ),
    )
}

fun Fragment.setCheckBoxListener(
    checkBox: CheckBox,
    onTouched: (isChecked: Boolean) -> Unit,
) {
    // The CheckBox argument is dropped; only the new checked state is passed on.
    checkBox.setOnCheckedChangeListener { _, isChecked ->
        onTouched(isChecked)
    }
}

/**
 * Does nothing unless the host activity implements Callback.
 */
fun Fragment.exitFullScreen() {
    (activity as? Callback)?.run()
}

fun Fragment.setupHelpButton(ibHelp: ImageButton) {
    ibHelp.setOnClickListener { view ->
        showHelpDialog(view)
    }
}

private fun Fragment.showHelpDialog(view: View) {
    // The alert goes to parentFragmentManager, and its single button only dismisses it.
    DialogFactory.createAlert(
        title = getString(R.string.why_you_need_add_personal_data),
        message = getString(R.string.these_data_are_mandatory),
    ).withPrimaryButton(title = getString(R.string.understood)) { dialog ->
        dialog.dismiss()
    }.show(parentFragmentManager)
}

fun Fragment.setupInput(
    editText: EditText,
    debounceTime: Long,
    onTextChanged: (text: String) -> Unit,
) {
    // Only the text is forwarded; the other three callback arguments are ignored.
    editText.doOnDebouncedTextChanged(debounceTime) { text, _, _, _ -> onTextChanged(text.toString()) }
}

fun Fragment.setupMask(
    editText: EditText,
    mask: String,
) {
    // Listeners add up, so calling this twice on one field attaches two mask watchers.
    editText.addTextChangedListener(MaskTextWatcher(mask))
}
