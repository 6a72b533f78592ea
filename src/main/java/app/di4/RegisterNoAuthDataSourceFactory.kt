/*
 * Creates the RegisterDataSource registered as a single under the name registerNoAuth, handing
 * createRegisterDataSource two resolved dependencies where the registerAuth variant hands it
 * three.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [RegisterDataSource] instance that leaves the token interceptor at its default.
 */
internal object RegisterNoAuthDataSourceFactory : Function2<Scope, ParametersHolder, RegisterDataSource> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegisterDataSource {
        // Binding the second argument by name to oAuthInterceptor keeps it matched to that
        // parameter wherever it sits. Consumers reach this instance only through the
        // registerNoAuth qualifier.
        return RemoteServiceFactory(scope.get()).createRegisterDataSource(
            scope.get(
                qualifier = null,
                parameters = null,
            ),
            oAuthInterceptor = scope.get(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
