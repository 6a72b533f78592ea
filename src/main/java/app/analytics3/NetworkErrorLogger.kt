/*
 * Records a failed network exchange in Crashlytics. Each call attaches the request and the
 * response as two custom keys, adds a log line, and records a non-fatal IOException whose message
 * is the status followed by the request URI.
 */
package app.analytics3

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ellaria.mercadocarne.core.models.requests.Request
import com.ellaria.mercadocarne.core.models.requests.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import network.NetworkLogger

class NetworkErrorLogger(
    private val crashlytics: FirebaseCrashlytics
) : NetworkLogger {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

    override fun log(request: Request, response: Response) {
        // The timestamp is formatted once, so both keys of one call share the same prefix. Two
        // calls within the same second produce the same key names, and the later values replace
        // the earlier ones.
        val timestamp = dateFormat.format(Date())

        crashlytics.setCustomKey("[$timestamp] Request",
            "URI: ${request.uri}\nHeaders: ${request.headers}\nBody: ${request.body}")
        crashlytics.setCustomKey("[$timestamp] Response",
            "URI: ${response.uri}\nStatus Code: ${response.status}\nHeaders:${response.headers}\nBody: ${response.body}")
        crashlytics.log("Network Exception: URL: ${request.uri}, Code: ${response.status}")
        crashlytics.recordException(IOException("${response.status}: ${request.uri}"))
    }

}
