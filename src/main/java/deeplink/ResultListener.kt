/*
 * A fluent contract for registering a success callback that receives a Bundle and a cancel
 * callback. Each method returns a listener so calls chain, and every alias delegates to one of the
 * two.
 */
package deeplink

import android.os.Bundle

interface ResultListener {
	fun onSuccess(callback: (Bundle) -> Unit): ResultListener
	fun onCancel(callback: () -> Unit): ResultListener

	// The other names callers register the same two callbacks under.
	fun onResult(callback: (Bundle) -> Unit) = onSuccess(callback)
	fun withResult(callback: (Bundle) -> Unit) = onSuccess(callback)
	fun forResult(callback: (Bundle) -> Unit) = onSuccess(callback)
	fun onBundle(callback: (Bundle) -> Unit) = onSuccess(callback)
	fun launch(callback: (Bundle) -> Unit) = onSuccess(callback)
	fun onBack(callback: () -> Unit) = onCancel(callback)
	fun onLoginRequired(callback: () -> Unit) = onCancel(callback)
}
