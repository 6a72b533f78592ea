package app.consent

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem

/**
 * The profile loaded for the edit form.
 */
data class LoadProfileSuccess(val profile: ProfileItem) : ViewState()
