/*
 * Lists the backend services, each with a production and a QA base URL, and resolves them in both
 * directions. getBaseUrl turns a service and an EnvironmentType into a base URL, and fromApiHost
 * maps a request host back to a service. Both check the backend.url system property first, and
 * when it is set it overrides every per-service host.
 */
package com.ellaria.mercadocarne.core.models.responses

import java.net.URI

enum class MiddlewareType(private val prodHost: String, private val qaHost: String) {
    CATALOG(
        prodHost = "https://catalog-apigw.shop.example/",
        qaHost = "https://catalog-apigw-qa.shop.example/"
    ),
    CHECKOUT(
        prodHost = "https://checkout-apigw.shop.example/",
        qaHost = "https://checkout-apigw-qa.shop.example/"
    ),
    REGISTER(
        prodHost = "https://register-apigw.shop.example/",
        qaHost = "https://register-apigw-qa.shop.example/"
    ),
    SETUP(
        prodHost = "https://setup-apigw.shop.example/",
        qaHost = "https://setup-apigw-qa.shop.example/"
    ),
    ORDERS(
        prodHost = "https://orders-apigw.shop.example/",
        qaHost = "https://orders-apigw-qa.shop.example/"
    ),
    GATEWAY(
        prodHost = "https://auth.shop.example/",
        qaHost = "https://auth-qa.shop.example/"
    );

    /**
     * When the property is set, its value is returned as it stands for every service and both
     * environments. Only when it is absent does the environment choose between qaHost and
     * prodHost.
     */
    fun getBaseUrl(environmentType: EnvironmentType) = System.getProperty("backend.url") ?: when (environmentType) {
        EnvironmentType.QA -> qaHost
        EnvironmentType.PROD -> prodHost
    }

    companion object {
        fun fromApiHost(apiHost: String): MiddlewareType? {
            // The stand-in backend (backend.url) serves every middleware on one host and takes the
            // catalog's gateway token for all of them.
            if (System.getProperty("backend.url")?.let { URI.create(it).host } == apiHost) return CATALOG
            // Only the host part is compared, so either environment's URL for a service resolves
            // to that service. A host that matches none of the four listed pairs returns null.
            return when (apiHost) {
                URI.create(CATALOG.prodHost).host, URI.create(CATALOG.qaHost).host -> CATALOG
                URI.create(CHECKOUT.prodHost).host, URI.create(CHECKOUT.qaHost).host -> CHECKOUT
                URI.create(REGISTER.prodHost).host, URI.create(REGISTER.qaHost).host -> REGISTER
                URI.create(SETUP.prodHost).host, URI.create(SETUP.qaHost).host -> SETUP
                else -> null
            }
        }
    }
}
