/*
 * Defines the closed set of actions that can be dispatched as ProfileAction values. Singleton
 * objects stand for commands without payload, and data classes carry the value being edited. Each
 * data class overrides toString with a fixed label followed by its fields.
 */
package app.profile.edit

import app.account.base.ProfileAction
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.account.features.login.models.UserItem

/**
 * Because the class is sealed, every subtype is declared here, so a when over LoginAction can be
 * exhaustive without an else branch. Adding a subtype makes such exhaustive whens fail to compile
 * until it is handled.
 */
sealed class LoginAction() : ProfileAction {
    /**
     * Submit, Retry and Dismiss are singletons compared by identity, so every dispatch of one of
     * them passes the same instance.
     */
    object Submit: LoginAction()
    object Retry: LoginAction()
    data class LoadCities(val stateId: String): LoginAction() {
        override fun toString(): String =
            "LoadCities(stateId=$stateId)"
    }

    /**
     * The printed label is "Update" rather than the class name, so logs show Update(profile=...)
     * for this action.
     */
    data class UpdateProfile(val profile: ProfileItem): LoginAction(){
        override fun toString(): String {
            return "Update(profile=$profile)"
        }
    }
    data class UpdateConsent(val consent: ConsentItem): LoginAction(){
        override fun toString(): String {
            return "UpdateConsent(consent=$consent)"
        }
    }
    data class ValidateBack(val profile: ProfileItem): LoginAction(){
        override fun toString(): String {
            return "ValidateBack(profile=$profile)"
        }
    }
    object Dismiss: LoginAction()
    data class AcceptPrivacyPolicy(val user: UserItem): LoginAction(){
        override fun toString(): String {
            return "AcceptPrivacyPolicy(user=$user)"
        }
    }

    /**
     * Each field action pairs the raw text with a showError flag, and two dispatches with equal
     * text and flag compare equal as data objects.
     */
    data class FirstName(val firstName: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "FirstName(firstName=$firstName, showError=$showError)"
        }
    }

    data class LastName(val lastName: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "LastName(lastName=$lastName, showError=$showError)"
        }
    }

    data class Document(val document: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "Document(document=$document, showError=$showError)"
        }
    }

    data class Phone(val phone: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "Phone(phone=$phone, showError=$showError)"
        }
    }

    data class BirthDate(val birthDate: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "BirthDate(birthDate=$birthDate, showError=$showError)"
        }
    }

    data class CompanyName(val companyName: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "CompanyName(companyName=$companyName, showError=$showError)"
        }
    }

    data class TradeName(val tradeName: String, val showError: Boolean): LoginAction(){
        override fun toString(): String {
            return "TradeName(tradeName=$tradeName, showError=$showError)"
        }
    }

}
