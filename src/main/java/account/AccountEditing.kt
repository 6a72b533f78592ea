package account

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem

/**
 * Saves a changed profile on the server and in the stored session.
 */
interface AccountEditing {
    suspend fun updateProfile(user: UserItem): ProfileItem
}
