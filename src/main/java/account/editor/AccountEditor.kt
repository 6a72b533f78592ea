/*
 * Moves profile edits between the form models and the data layer through the app.mappers
 * conversions, and maps the bundled state and city lists to form items. Errors are not returned as
 * values: getOrThrow rethrows each failed result to the caller.
 */
package account.editor

import account.AccountEditing
import app.account2.AccountDomain
import app.address3.AddressDomain
import app.mappers.toCityModel
import app.mappers.toProfile
import app.mappers.toProfileItem
import app.mappers.toStateModel
import app.mappers.toUser
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import user.UserDataSource

/**
 * PUT /api/v2/customer with the user's token, then the answered profile replaces the stored one.
 * States and cities come from the app's bundled lists.
 */
class AccountEditor(
    private val userDataSource: UserDataSource,
    private val accountDomain: AccountDomain,
    private val addressSource: AddressDomain
) : AccountEditing {

    override suspend fun updateProfile(user: UserItem): ProfileItem {
        val profile = updateUser(user)
        // Runs only if updateUser returned, so a failed server update leaves the stored session
        // untouched.
        saveProfile(profile)
        return profile
    }

    /**
     * A null answer from updateCustomer throws NullPointerException at the double bang.
     */
    override suspend fun updateUser(user: UserItem): ProfileItem =
        userDataSource.updateCustomer(user.toUser())!!.getOrThrow().toProfileItem()

    override suspend fun saveProfile(profile: ProfileItem): Boolean = accountDomain.saveProfile(profile.toProfile())

    override suspend fun getCities(stateId: String) =
        addressSource.getCities(stateId).getOrThrow().map { it.toCityModel() }

    override suspend fun loadStates() = addressSource.getStates().getOrThrow().map { it.toStateModel() }
}
