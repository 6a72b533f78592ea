/*
 * Creates the CheckoutDataSource registered as a single, so Koin calls invoke on the first request
 * and reuses the instance. A RemoteServiceFactory built from one resolved dependency receives
 * three more to produce it.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [CheckoutDataSource] instance to be injected with interceptors.
 */
internal object CheckoutDataSourceFactory : Function2<Scope, ParametersHolder, CheckoutDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CheckoutDataSource {
        // Kotlin builds the factory first, then resolves the arguments left to right. If any type
        // has no definition, Koin throws before createCheckoutDataSource runs.
        return RemoteServiceFactory(scope.get()).createCheckoutDataSource(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                qualifier = null,
                parameters = null,
            )
        )
    }
}
