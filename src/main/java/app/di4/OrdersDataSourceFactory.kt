/*
 * Creates the OrdersDataSource registered as a single, so Koin builds it once on the first
 * request. A RemoteServiceFactory made from one resolved dependency receives three more to produce
 * it.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [OrdersDataSource] instance to be injected with interceptors.
 */
internal object OrdersDataSourceFactory : Function2<Scope, ParametersHolder, OrdersDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OrdersDataSource {
        // The factory is constructed first and the arguments resolve left to right. A missing
        // definition for any of them makes Koin throw before createOrdersDataSource runs.
        return RemoteServiceFactory(scope.get()).createOrdersDataSource(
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
