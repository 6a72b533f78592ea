/*
 * Joins a LocaleRepository with BaseDomain under RecipeRepositoryContract, declaring no members of
 * its own.
 */
package recipe.repository

import app.domain.BaseDomain
import app.locale.LocaleRepository
import app.contract.RecipeRepositoryContract

class RecipeRepositoryHolder(private val repository: LocaleRepository) : BaseDomain() , RecipeRepositoryContract {
}
