/*
 * Carries a state list plus a profile item; its toString output starts with Success, not the class
 * name.
 */
package app.consent

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import location.StateItem

data class LoadStatesSuccess(
    val states: List<StateItem>,
    val profile: ProfileItem
) : ViewState() {
    override fun toString(): String = "Success(states=$states, profile=$profile)"
}
