/*
 * Supplies profile data to ProfileSource callers from two places: the user and token stored in
 * accountDomain, and a remote customer lookup in userDomain that is keyed by that stored token.
 */
package account.editor

import app.account2.AccountDomain
import app.account.source.ProfileSource
import app.core.ext.transformData
import app.mappers.toProfileItem
import app.notification2.TokenProvider
import app.notification2.TopicSubscriber
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.core.models.responses.Profile
import user.UserDataSource

class AccountAuthenticator(
    private val accountDomain: AccountDomain,
    private val userDomain: UserDataSource,
    private val getNotificationTokenInteractor: TokenProvider,
    private val registerNotificationTokenInteractor: TopicSubscriber,
) : ProfileSource {

    override suspend fun loadLocalProfile(): ProfileItem {
        // Falls back to an empty profile when none is stored locally
        return (accountDomain.getUser() ?: Profile()).toProfileItem()
    }

    override suspend fun loadToken(): String {
        // A missing token becomes an empty string instead of null, so callers always receive a
        // String.
        return accountDomain.getToken().orEmpty()
    }

    override suspend fun loadProfile(): ProfileItem {
        // The stored token is passed on even when it is empty, and transformData is given the
        // conversion of the fetched customer into a ProfileItem.
        return userDomain.getCustomer(accountDomain.getToken().orEmpty())
            .transformData { it.toProfileItem() }
    }
}
