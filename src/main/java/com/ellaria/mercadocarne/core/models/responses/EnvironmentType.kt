/*
 * Names the two backend environments and turns a production flag into one of them.
 */
package com.ellaria.mercadocarne.core.models.responses

enum class EnvironmentType {
    QA, PROD;

    companion object {
        fun getByBoolean(isProd: Boolean): EnvironmentType {
            return if (isProd) PROD else QA
        }
    }
}
