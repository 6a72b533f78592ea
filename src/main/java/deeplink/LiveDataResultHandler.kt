/*
 * Adapts two LiveData streams to ResultListener, running the callbacks while lifecycleOwner is
 * active.
 */
package deeplink

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

class LiveDataResultHandler(
	private val lifecycleOwner: LifecycleOwner,
	private val onSuccessLiveData: LiveData<Intent?>,
	private val onCancelLiveData: LiveData<Intent?>,
) : ResultListener {
	override fun onSuccess(callback: (Bundle) -> Unit): ResultListener {
		// Removing earlier observers first keeps only the newest callback for each stream. A null
		// intent or null extras reaches the callback as an empty Bundle.
		onSuccessLiveData.removeObservers(lifecycleOwner)
		onSuccessLiveData.observe(lifecycleOwner) {
			val intent = it ?: Intent()
			val result = intent.extras ?: Bundle()

			callback(result)
		}

		return this
	}

	override fun onCancel(callback: () -> Unit): ResultListener {
		onCancelLiveData.removeObservers(lifecycleOwner)
		onCancelLiveData.observe(lifecycleOwner) {
			callback()
		}

		return this
	}
}
