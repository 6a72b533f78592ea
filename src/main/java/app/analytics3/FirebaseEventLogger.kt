/*
 * Copies a property map into a Bundle and logs it to Firebase Analytics under the given event
 * name. The when branches pick the Bundle setter that matches each value's runtime type, tested in
 * the order written. Any value that matches no branch, null included, is stored as its string
 * form, so null becomes the text "null".
 */
package app.analytics3

import android.os.Bundle
import android.os.Parcelable
import app.analytics2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {

    override fun track(eventName: String, properties: Map<String, Any?>) {
        val bundle = Bundle()
        properties.forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is ArrayList<*> -> bundle.putParcelableArrayList(key, value as ArrayList<out Parcelable>)
                is Array<*> -> bundle.putParcelableArray(key, value as Array<out Parcelable>)
                else -> bundle.putString(key, value.toString())
            }
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
