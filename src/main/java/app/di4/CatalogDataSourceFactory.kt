/*
 * Builds the CatalogDataSource that DataSourceModuleDefinition registers as a single, so Koin runs
 * invoke on the first request and reuses the result. A RemoteServiceFactory is created from one
 * resolved dependency and then given two more to produce the source.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [CatalogDataSource] instance to be injected with interceptors.
 */
internal object CatalogDataSourceFactory : Function2<Scope, ParametersHolder, CatalogDataSource> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CatalogDataSource {
        // Each scope.get infers the type it asks for from the parameter it fills. The explicit
        // null qualifier and parameters match Koin's defaults.
        return RemoteServiceFactory(
            scope.get(
                qualifier = null,
                parameters = null,
            )
        ).createCatalogDataSource(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
