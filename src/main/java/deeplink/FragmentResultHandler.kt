/*
 * Adapts fragment results to ResultListener. A listener registered at construction under the empty
 * key runs the success callback when EXTRA_RESULT is RESULT_OK. Any other value, or a missing key,
 * runs the cancel callback.
 */
package deeplink

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

class FragmentResultHandler(fragment: Fragment?) : ResultListener {
	/**
	 * Callbacks are set after construction; a result that arrives before they are set finds null
	 * and is dropped.
	 */
	private var successCallback: ((Bundle) -> Unit)? = null
	private var cancelCallback: (() -> Unit)? = null

	init {
		fragment?.setFragmentResultListener("") { _, result ->
			if (result.getInt("EXTRA_RESULT", Activity.RESULT_CANCELED) == Activity.RESULT_OK) {
				successCallback?.invoke(result)
			} else {
				cancelCallback?.invoke()
			}
		}
	}

	override fun onSuccess(callback: (Bundle) -> Unit): ResultListener {
		successCallback = callback
		return this
	}

	override fun onCancel(callback: () -> Unit): ResultListener {
		cancelCallback = callback
		return this
	}
}
