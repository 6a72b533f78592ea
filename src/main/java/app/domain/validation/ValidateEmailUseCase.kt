/*
 * Declares checking an e-mail address, answered as a DataSource of Boolean.
 */
package app.domain.validation

import app.data2.DataSource

interface ValidateEmailUseCase {
    suspend fun validate(email: String): DataSource<Boolean>
}
