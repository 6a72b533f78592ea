/*
 * Runs another activity for a result on behalf of a caller: open wraps the target intent as an
 * extra and starts this activity, which unwraps and launches it in onCreate. The result is posted,
 * by result code, to one of two companion LiveData channels that the returned
 * LiveDataResultHandler observes through the caller's lifecycle owner.
 */
package com.ellaria.mercadocarne.client.features.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import deeplink.LiveDataResultHandler
import deeplink.ResultListener

class DeepLinkActivity : AppCompatActivity() {

	private val resultLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			deliverResult(result)
		}

	fun launch(intent: Intent) {
		resultLauncher.launch(intent)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		var started = false
		intent.extras?.getParcelable<Intent>(Intent.EXTRA_INTENT)?.let {
			launch(it)
			started = true
		}

		if (!started) finish()
	}

	private fun postCancelResult(result: ActivityResult) {
		cancelResults.postValue(result.data)
	}

	private fun postSuccessResult(result: ActivityResult) {
		successResults.postValue(result.data)
	}

	private fun deliverResult(result: ActivityResult) {
		// Only RESULT_CANCELED counts as a cancel, while RESULT_OK and any custom code go to the
		// success channel. The activity finishes either way.
		if (result.resultCode == RESULT_CANCELED) postCancelResult(result)
		else postSuccessResult(result)
		finish()
	}

	companion object {
		// Fresh result channels are created for every open() call
		private var successResults: MutableLiveData<Intent> = MutableLiveData()
		private var cancelResults: MutableLiveData<Intent> = MutableLiveData()

		private fun resetCaches() {
			successResults = MutableLiveData()
			cancelResults = MutableLiveData()
		}

		fun open(context: Context, lifecycleOwner: LifecycleOwner, intent: Intent): ResultListener {
			// This must come before the handler is built, so the handler observes the same
			// channels that deliverResult posts to. An earlier caller's handler keeps the replaced
			// channels.
			resetCaches()

			val result = LiveDataResultHandler(lifecycleOwner, successResults, cancelResults)
			context.startActivity(
				Intent(context, DeepLinkActivity::class.java).putExtra(
					Intent.EXTRA_INTENT, intent
				)
			)
			return result
		}
	}
}
