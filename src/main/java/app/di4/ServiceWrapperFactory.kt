/*
 * Provides ServiceWrapper to Koin as a ServiceWrapperImpl built around one dependency, which the
 * scope resolves by the constructor's parameter type.
 */
package app.di4

import app.catalog.ServiceWrapper
import app.catalog.ServiceWrapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific ServiceWrapper singleton built from the catalog repository.
 */
internal object ServiceWrapperFactory : Function2<Scope, ParametersHolder, ServiceWrapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ServiceWrapper {
        // If that type has no definition in the scope, Koin throws and no wrapper is built.
        return ServiceWrapperImpl(
            scope.get(
                qualifier = null,
                parameters = null,
            )
        )
    }
}
