/*
 * Chainable callbacks for a deep link's success or failure outcome.
 */
package app.deeplink2

import android.os.Bundle

interface DeepLinkResult {
    fun onSuccess(callback: (Bundle) -> Unit): DeepLinkResult
    fun onFailure(callback: () -> Unit): DeepLinkResult
}
