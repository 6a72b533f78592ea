package app.di4

import app.service.SimpleService
import app.validation.SimpleServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific SimpleService singleton to provide a Simple service
 */
internal object SimpleServiceFactory : Function2<Scope, ParametersHolder, SimpleService> {

    /**
     * Takes nothing from the scope, so every invocation returns a new instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SimpleService {
        return SimpleServiceImpl()
    }
}
