package account

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import location.CityItem
import location.StateItem

/**
 * Saves a changed profile on the server and in the stored session; the state and city lists of
 * the profile form.
 */
interface AccountEditing {
    suspend fun updateProfile(user: UserItem): ProfileItem
    suspend fun updateUser(user: UserItem): ProfileItem
    suspend fun saveProfile(profile: ProfileItem): Boolean
    suspend fun getCities(stateId: String): List<CityItem>
    suspend fun loadStates(): List<StateItem>
}
