/*
 * Relays a fragment result to registered callbacks; without a fragment no listener is set and
 * callbacks never run.
 */
package app.deeplink2

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

class DeepLinkResultImpl(
    fragment: Fragment?
) : DeepLinkResult {
    private var successCallback: ((Bundle) -> Unit)? = null
    private var failureCallback: (() -> Unit)? = null

    init {
        fragment?.apply {
            setFragmentResultListener("") { _, resultBundle ->
                if (resultBundle.getInt("EXTRA_RESULT") == Activity.RESULT_OK) {
                    successCallback?.invoke(resultBundle)
                } else {
                    failureCallback?.invoke()
                }
            }
        }
    }


    /**
     * Callbacks are read when a result arrives, so registering after construction still works; a
     * later call replaces the earlier callback.
     */
    override fun onSuccess(callback: (Bundle) -> Unit): DeepLinkResult {
        successCallback = callback
        return this
    }

    override fun onFailure(callback: () -> Unit): DeepLinkResult {
        failureCallback = callback
        return this
    }
}
