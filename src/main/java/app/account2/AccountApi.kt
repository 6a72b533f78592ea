/*
 * Declares the remote login call that exchanges a LoginBody for a DataBox-wrapped User.
 */
package app.account2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.User

interface AccountApi {
    suspend fun postLogin(accountsBody: LoginBody): DataBox<User>
}
