/*
 * One shared KotlinNullPointerException with no message; each throw reuses this same object.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

object EmptyBodyException : KotlinNullPointerException()
