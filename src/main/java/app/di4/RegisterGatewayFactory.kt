/*
 * Creates the GatewayDataSource registered under MiddlewareType.REGISTER's name, passing one
 * type-resolved dependency to gatewayForRegister on a GatewayServiceFactory.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import middleware.GatewayServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [GatewayDataSource] instance for the register middleware.
 */
internal object RegisterGatewayFactory : Function2<Scope, ParametersHolder, GatewayDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GatewayDataSource {
        // Both lookups infer their types from the parameters they fill, and Koin throws if either
        // has no definition in the scope.
        return GatewayServiceFactory(scope.get()).gatewayForRegister(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
