/*
 * Fetches access tokens from five separate gateway data sources: checkout, setup, orders, catalog
 * and register. Each load method posts a token request to its own source and keeps only the
 * accessToken field, wrapped by the inherited safeRequest.
 */
package data.gateway

import base.BaseRepository
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource

/**
 * All five sources share one type, so argument order alone decides which token each method
 * fetches.
 */
class GatewayRepository(
    private val catalogGatewayRepository: GatewayDataSource,
    private val checkoutGatewayRepository: GatewayDataSource,
    private val ordersGatewayRepository: GatewayDataSource,
    private val registerGatewayRepository: GatewayDataSource,
    private val setupGatewayRepository: GatewayDataSource
) : BaseRepository(), GatewayTokenSource {
    
    override suspend fun loadCheckoutToken() = safeRequest {
        checkoutGatewayRepository.postToken().accessToken
    }

    override suspend fun loadSetupToken() = safeRequest {
        setupGatewayRepository.postToken().accessToken
    }

    override suspend fun loadOrdersToken() = safeRequest {
        ordersGatewayRepository.postToken().accessToken
    }

    override suspend fun loadCatalogToken() = safeRequest {
        catalogGatewayRepository.postToken().accessToken
    }

    override suspend fun loadRegisterToken() = safeRequest {
        registerGatewayRepository.postToken().accessToken
    }

}
