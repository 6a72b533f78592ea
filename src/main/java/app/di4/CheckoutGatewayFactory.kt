/*
 * Creates the GatewayDataSource registered under MiddlewareType.CHECKOUT's name, passing one
 * type-resolved dependency to gatewayForCheckout on a GatewayServiceFactory built from another.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import middleware.GatewayServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [GatewayDataSource] instance for the checkout middleware.
 */
internal object CheckoutGatewayFactory : Function2<Scope, ParametersHolder, GatewayDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GatewayDataSource {
        // Both scope.get calls infer their type from the parameter they fill, so changing either
        // signature changes what Koin looks up.
        return GatewayServiceFactory(scope.get()).gatewayForCheckout(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
