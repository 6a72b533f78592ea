/*
 * Checks an email against Patterns.EMAIL_ADDRESS and delivers the Boolean as a DataSource.
 */
package app.validation

import android.util.Patterns
import app.data2.DataSource
import app.domain.BaseDomain
import app.domain.validation.ValidateEmailUseCase

class ValidateEmailInteractor : BaseDomain(), ValidateEmailUseCase {

    override suspend fun validate(email: String): DataSource<Boolean> = createFlow {
        // Because matches() needs the whole string to fit, a trailing space gives false.
        it.emit { Patterns.EMAIL_ADDRESS.matcher(email).matches() }
    }
}
