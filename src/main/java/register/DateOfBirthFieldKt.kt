/*
 * Wires a birth date field to the platform date picker, which opens on today's date and offers no
 * future dates. Both a click and gaining focus open the picker. The chosen date, formatted as
 * dd/MM/yyyy, is written into the fragment's birthDayInput and then passed to the caller's
 * callback.
 */
package register

import android.app.DatePickerDialog
import android.widget.EditText
import app.registration.personal.PersonalDataFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun PersonalDataFragment.setupDateOfBirthField(editText: EditText, onDateSelected: (date: String) -> Unit) {
    editText.apply {
        setOnClickListener {
            showDatePicker { date ->
                binding.birthDayInput.setText(date)

                onDateSelected(date)
            }
        }
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker { date ->
                    binding.birthDayInput.setText(date)
                    onDateSelected(date)
                }
            }
        }
    }
}

fun PersonalDataFragment.showDatePicker(onDateSelected: (date: String) -> Unit) {

    val c: Calendar = Calendar.getInstance()

    val dialog = DatePickerDialog(
        requireContext(),
        { _, y, m, d ->
            val calendar = Calendar.getInstance().apply {
                set(y, m, d)
            }
            // The picker's month is zero-based like Calendar's, so it goes into set unchanged:
            // choosing 5 March 1990 gives 05/03/1990.
            val formattedDate =
                SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(calendar.time)
            onDateSelected(formattedDate)
        },
        c.get(Calendar.YEAR),
        c.get(Calendar.MONTH),
        c.get(Calendar.DAY_OF_MONTH)
    )
    dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
    dialog.setOnCancelListener {
        // Cancelling reports an empty string, so setupDateOfBirthField's callback clears
        // birthDayInput as well.
        onDateSelected("")
    }
    dialog.show()
}
