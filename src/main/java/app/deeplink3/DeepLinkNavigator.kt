/*
 * Launches in-app deep links for a result and routes the outcome to listeners. open builds an
 * ACTION_VIEW intent, and launch hands it to the launcher registered at construction. The callback
 * posts OK or canceled results into two LiveData streams, which onSuccess and onCancel observe
 * under the lifecycle owner; both return this so calls can be chained.
 */
package app.deeplink3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ellaria.mercadocarne.client.R

class DeepLinkNavigator(
    private val caller: ActivityResultCaller,
    private val lifecycleOwner: LifecycleOwner
) {

    private val cancelEvents = MutableLiveData<Intent>()
    private val successEvents = MutableLiveData<Intent>()

    /**
     * Registered during construction, so the navigator must be created before its caller reaches
     * STARTED, as AndroidX requires for registerForActivityResult.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(it)
        }

    private fun handleResult(result: ActivityResult) {
        when (result.resultCode) {
            // OK with no data still delivers an empty Intent, so success listeners get a non-null
            // value; result codes other than OK and canceled are dropped.
            Activity.RESULT_OK -> successEvents.value = result.data ?: Intent()
            Activity.RESULT_CANCELED -> cancelEvents.value = result.data
        }
    }

    fun onCancel(cancelListener: () -> Unit): DeepLinkNavigator {
        cancelEvents.observe(lifecycleOwner) {
            cancelListener()
        }
        return this
    }

    fun onSuccess(successListener: (intent: Intent) -> Unit): DeepLinkNavigator {
        successEvents.observe(lifecycleOwner) {
            successListener(it)
        }
        return this
    }

    fun setResultCallback(successListener: (intent: Intent) -> Unit) = onSuccess(successListener)

    fun launch(intent: Intent) {
        launcher.launch(intent)
    }

    fun open(path: String, bundle: Bundle? = null) {
        launch(buildIntent(path, bundle))
    }

    private fun buildIntent(path: String, bundle: Bundle?): Intent {
        val context: Context? = when (caller) {
            is Fragment -> caller.requireContext()
            is Activity -> caller
            else -> null
        }
        // Falls back to the default scheme when no context is available
        val scheme = context?.getString(R.string.internal_scheme) ?: "storeapp"

        return Intent(Intent.ACTION_VIEW, Uri.parse("marketapp://$scheme.example/$path")).apply {
            putExtra("isDeepLink", true)
            bundle?.let { putExtras(it) }
        }
    }

    companion object {

    }
}
