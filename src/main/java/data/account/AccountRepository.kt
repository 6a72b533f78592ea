/*
 * Exposes login through AccountApi: postLogin hands the body to the RegisterDataSource inside
 * BaseRepository's safeRequest and returns its DataBox<User> result.
 */
package data.account

import base.BaseRepository

import app.account2.AccountApi

import app.data2.DataBox

import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.User
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource

class AccountRepository(
    private val api: RegisterDataSource
) : BaseRepository(), AccountApi {

    override suspend fun postLogin(body: LoginBody): DataBox<User> {
        return safeRequest { api.postLogin(body) }
    }
}
