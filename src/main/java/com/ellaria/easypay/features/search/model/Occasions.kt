/*
 * Holds one occasion returned by getOccasions, with an optional id, colour and action. Keep stops
 * code shrinking from removing the class.
 */
package com.ellaria.easypay.features.search.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Occasions(
  val id: String?,
  val name: String,
  val backgroundColor: String?,
  val image: String,
  val action: OccasionAction?
): Serializable
