/*
 * Converts a session user in both directions between the login model UserItem and the response
 * model User. It copies token, expiresAt and the three flags unchanged and converts the nested
 * profile with the profile mappers, so their documentType and isCorporate rules apply here as
 * well.
 */
package app.mappers

import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.core.models.responses.User

fun UserItem.toUser(): User {
    return User(
        token = token,
        expiresAt = expiresAt,
        acceptedPrivacyPolicy = acceptedPrivacyPolicy,
        profile = profile.toProfile(),
        isComplete = isComplete,
        isFirstAccess = isFirstAccess
    )
}

fun User.toUserItem(): UserItem {
    return UserItem(
        token = token,
        expiresAt = expiresAt,
        acceptedPrivacyPolicy = acceptedPrivacyPolicy,
        profile = profile.toProfileItem(),
        isComplete = isComplete,
        isFirstAccess = isFirstAccess
    )
}
