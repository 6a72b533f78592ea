/*
 * Creates the GatewayDataSource that DataSourceModuleDefinition registers under
 * MiddlewareType.CATALOG's name, using a GatewayServiceFactory and one more dependency resolved by
 * type.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import middleware.GatewayServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [GatewayDataSource] instance for the catalog middleware.
 */
internal object CatalogGatewayFactory : Function2<Scope, ParametersHolder, GatewayDataSource> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GatewayDataSource {
        // Injection sites must ask for GatewayDataSource with the CATALOG qualifier, because four
        // other gateways share this type.
        return GatewayServiceFactory(scope.get()).gatewayForCatalog(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
