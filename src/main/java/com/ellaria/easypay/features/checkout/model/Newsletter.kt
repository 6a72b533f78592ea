/*
 * Holds a newsletter opt-in choice; locale is "pt-BR" unless another is given.
 */
package com.ellaria.easypay.features.checkout.model

data class Newsletter(val locale : String = "pt-BR", val optinNewsLetter : Boolean)
