/*
 * Creates the SetupDataSource registered as a single, so Koin builds it once on the first request.
 * A RemoteServiceFactory made from one resolved dependency receives two more to produce it.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.SetupDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [SetupDataSource] instance to be injected with an interceptor.
 */
internal object SetupDataSourceFactory : Function2<Scope, ParametersHolder, SetupDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetupDataSource {
        // The factory is constructed before either argument is resolved, and the arguments resolve
        // left to right.
        return RemoteServiceFactory(scope.get()).createSetupDataSource(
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
