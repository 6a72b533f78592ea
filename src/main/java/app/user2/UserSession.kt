package app.user2

import app.model.ProfileItem
import java.util.Date

/**
 * The logged-in user a login result carries; toDTO gives the profile the screens show.
 */
data class UserSession(
    val token: String,
    val expiresAt: Date,
    val acceptedPrivacyPolicy: Boolean,
    val profileItem: ProfileItem,
    val isComplete: Boolean,
    val isFirstAccess: Boolean,
) {
    fun toDTO() = profileItem
}
