/*
 * Marks the bundle as RESULT_OK and sends it to the parent manager's listener.
 */
package deeplink

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.sendResult(result: Bundle) {
	parentFragmentManager.apply {
		result.putInt("EXTRA_RESULT", Activity.RESULT_OK)
		setFragmentResult("", result)
	}
}
