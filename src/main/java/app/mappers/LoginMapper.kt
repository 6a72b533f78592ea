/*
 * Builds the login request body from the credentials' login and password, unchanged.
 */
package app.mappers

import app.account.Credentials
import com.ellaria.mercadocarne.core.models.requests.LoginBody

fun Credentials.toLoginBody(): LoginBody {
    return LoginBody(
        login = login,
        password = password
    )
}
