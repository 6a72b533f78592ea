package deeplink

import android.os.Bundle

/**
 * Both methods return the listener so success and cancel handlers can be chained.
 */
interface ResultListener {
	fun onSuccess(callback: (Bundle) -> Unit): ResultListener
	fun onCancel(callback: () -> Unit): ResultListener
}
