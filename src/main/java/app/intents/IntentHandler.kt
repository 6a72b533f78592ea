/*
 * Contract for classes that act on an incoming Android Intent.
 */
package app.intents

import android.content.Intent

interface IntentHandler {
    fun handleIntent(intent: Intent)
}
