package account.editor

import account.AccountEditing
import app.account2.AccountDomain
import app.mappers.toProfileItem
import app.mappers.toUser
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import user.UserDataSource

/**
 * PUT /api/v2/customer with the user's token, then the answered profile replaces the stored one.
 */
class AccountEditor(
    private val userDataSource: UserDataSource,
    private val accountDomain: AccountDomain
) : AccountEditing {

    override suspend fun updateProfile(user: UserItem): ProfileItem {
        val profile = userDataSource.updateCustomer(user.toUser())!!.getOrThrow()
        accountDomain.saveProfile(profile)
        return profile.toProfileItem()
    }
}
