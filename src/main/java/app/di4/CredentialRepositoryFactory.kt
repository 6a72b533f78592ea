/*
 * Provides RecipeRepositoryContract to Koin by wrapping one dependency, resolved from the scope by
 * type, in a RecipeRepositoryHolder.
 */
package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contract.RecipeRepositoryContract
import recipe.repository.RecipeRepositoryHolder

/**
 * Represents a one specific RecipeRepositoryContract singleton backed by a [RecipeRepositoryHolder].
 */
internal object CredentialRepositoryFactory : Function2<Scope, ParametersHolder, RecipeRepositoryContract> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecipeRepositoryContract {
        // The requested type comes from the RecipeRepositoryHolder constructor parameter, and Koin
        // throws if the scope has no matching definition.
        return RecipeRepositoryHolder(
            scope.get(
                qualifier = null,
                parameters = null,
            )
        )
    }
}
