package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecases.ValidateRegexUseCase

class ValidateRegexInteractor : BaseDomain(), ValidateRegexUseCase {

    override suspend fun execute(input: String, regex: Regex): DataSource<Boolean> = createFlow {
        // The password rules ask for at least one character of the class anywhere in the input.
        it.emit { regex.containsMatchIn(input) }
    }

}
