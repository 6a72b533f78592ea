/*
 * Creates the GatewayDataSource registered under MiddlewareType.SETUP's name, by handing one
 * type-resolved dependency to gatewayForSetup on a GatewayServiceFactory.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import middleware.GatewayServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [GatewayDataSource] instance for the setup middleware.
 */
internal object SetupGatewayFactory : Function2<Scope, ParametersHolder, GatewayDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GatewayDataSource {
        // Consumers must request GatewayDataSource with the SETUP qualifier, because four other
        // gateway definitions share the type.
        return GatewayServiceFactory(scope.get()).gatewayForSetup(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
