/*
 * Holds an occasion's action as a type string and an optional value.
 */
package com.ellaria.easypay.features.search.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OccasionAction(
  val type: String,
  val value: String?
): Serializable
