/*
 * One suspending call taking an email, a password and a token.
 */
package usecase

import app.data2.DataSource

interface UpdatePasswordUseCase {
    suspend fun updatePassword(email: String, password: String, token: String): DataSource<Unit>
}
