/*
 * Sends each request and response to every registered provider, first masking password, email and
 * card fields in the request. Providers accumulate through addProvider, and log goes through them
 * in the order they were added. The masker is built lazily on the first log call, so
 * sensitiveKeys, declared below it, is set by then.
 */
package app.logging

import app.logprovider.LogProvider
import com.ellaria.mercadocarne.core.models.requests.LoggerLevel
import com.ellaria.mercadocarne.core.models.requests.Request
import com.ellaria.mercadocarne.core.models.requests.Response
import masking.DataMasker
import masking.MaskedField

object Logger {
    var level: LoggerLevel = LoggerLevel.NONE
    private val logger: DataMasker by lazy { DataMasker(sensitiveKeys) }
    /**
     * Nothing removes entries, so adding the same provider twice makes it log each call twice.
     */
    private val providers = mutableListOf<LogProvider>()

    fun addProvider(provider: LogProvider) {
        providers.add(provider)
    }

    val sensitiveKeys: List<MaskedField> = listOf(
        MaskedField.PASSWORD,
        MaskedField.EMAIL,
        MaskedField.CREDIT_CARD_NUMBER,
        MaskedField.CREDIT_CARD_CVV
    )

    // Each provider gets a copy of the request with sensitive headers and body values masked.
    fun log(request: Request, response: Response) {
        providers.forEach {
            // Only the headers and body are masked. The response goes to the provider unchanged.
            val maskedRequest = request.copy(headers = logger.maskValues(request.headers), body = logger.mask(request.body))
            it.log(maskedRequest, response)
        }
    }
}
