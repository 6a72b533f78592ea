/*
 * Builds the user session from a login user item by copying the token, the expiry and the flags,
 * and converting the profile with toProfileData.
 */
package app.mapper

import app.mappers.toProfileData
import app.user2.UserSession
import com.ellaria.mercadocarne.account.features.login.models.UserItem

fun UserItem.toUserModel(): UserSession {
    return UserSession(
        token = token,
        expiresAt = expiresAt,
        acceptedPrivacyPolicy = acceptedPrivacyPolicy,
        profileItem = profile.toProfileData(),
        isComplete = isComplete,
        isFirstAccess = isFirstAccess,
    )
}
