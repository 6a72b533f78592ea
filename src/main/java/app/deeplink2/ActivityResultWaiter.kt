/*
 * Lets a caller attach success and failure callbacks to two Intent holders tied to one lifecycle
 * owner. Each method calls o and then i on its holder with that owner, and returns this so the
 * calls can be chained.
 */
package app.deeplink2

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.d0_2
import androidx.lifecycle.u_2

class ActivityResultWaiter(
    private val lifecycleOwner: u_2,
    private val onSuccessLiveData: d0_2<Intent>,
    private val onCancelLiveData: d0_2<Intent>,
) : DeepLinkResult {

    override fun onFailure(callback: () -> Unit): DeepLinkResult {
        onCancelLiveData.o(lifecycleOwner)
        onCancelLiveData.i(
            lifecycleOwner
        ) {
            invokeCancelCallback(callback, it)
        }
        return this
    }

    override fun onSuccess(callback: (Bundle) -> Unit): DeepLinkResult {
        onSuccessLiveData.o(lifecycleOwner)
        onSuccessLiveData.i(
            lifecycleOwner
        ) {
            invokeSuccessCallback(callback, it)
        }
        return this
    }

    private fun invokeCancelCallback(callback: () -> Unit, it: Intent?) {
        callback()
    }

    private fun invokeSuccessCallback(callback: (Bundle) -> Unit, it: Intent?) {
        // A null Intent, or an Intent without extras, gives a new empty Bundle, so the callback
        // never receives null.
        callback(it?.extras ?: Bundle())
    }
}
