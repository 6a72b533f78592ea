/*
 * Three logging levels; their declared order NONE, ERROR, ALL fixes their ordinals.
 */
package com.ellaria.mercadocarne.core.models.requests

enum class LoggerLevel{
    NONE,ERROR,ALL
}
