/*
 * Header row for the preferences list, holding a title and a description.
 */
package com.ellaria.mercadocarne.client.features.preferences.models

import app.base2.AdapterItem

data class PreferenceSection(val title: String,
                             val description: String) : AdapterItem
