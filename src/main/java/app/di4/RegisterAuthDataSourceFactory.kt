/*
 * Creates the RegisterDataSource registered as a single under the name registerAuth. A
 * RemoteServiceFactory built from one resolved dependency gets three more, whereas the
 * registerNoAuth variant passes two.
 */
package app.di4

import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import middleware.RemoteServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [RegisterDataSource] instance to be injected with interceptors.
 */
internal object RegisterAuthDataSourceFactory : Function2<Scope, ParametersHolder, RegisterDataSource> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegisterDataSource {
        // Two RegisterDataSource definitions exist, so injection sites pick this one by asking for
        // the registerAuth qualifier. Arguments resolve left to right after the factory is built.
        return RemoteServiceFactory(scope.get()).createRegisterDataSource(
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
