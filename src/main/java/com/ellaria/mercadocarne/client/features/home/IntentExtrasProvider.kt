/*
 * Supplies an intent's extras on demand, and an empty bundle when the intent has none.
 */
package com.ellaria.mercadocarne.client.features.home

import android.content.Intent
import android.os.Bundle

internal class IntentExtrasProvider(private val intent: Intent) : () -> Bundle {
    override fun invoke(): Bundle {
        return intent.extras ?: Bundle.EMPTY
    }
}
