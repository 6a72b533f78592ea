/*
 * Declares a suspending check of a User against a condition string, answered as a DataBox Boolean.
 */
package app.user

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.User

interface UserValidator {
    suspend fun validateUser(
        user: User,
        condition: String
    ): DataBox<Boolean>
}
