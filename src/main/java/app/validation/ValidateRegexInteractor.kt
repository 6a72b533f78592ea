package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecases.ValidateRegexUseCase

class ValidateRegexInteractor : BaseDomain(), ValidateRegexUseCase {

    override suspend fun execute(input: String, regex: Regex): DataSource<Boolean> = createFlow {
        // matches requires the whole input to match, not just a substring.
        it.emit { regex.matches(input) }
    }

}
