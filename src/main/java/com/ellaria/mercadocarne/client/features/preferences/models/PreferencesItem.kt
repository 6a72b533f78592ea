/*
 * One preference row with an id, a label and its on/off value.
 */
package com.ellaria.mercadocarne.client.features.preferences.models

import app.base2.AdapterItem

data class PreferencesItem(val id: String, val title: String,
                           val value: Boolean) : AdapterItem
