/*
 * Models the account-update form's inputs as actions: one case per edited field, each with the
 * entered text and whether its error should show.
 */
package accountupdate

import app.account.base.FormAction
import com.ellaria.mercadocarne.account.features.login.models.UserItem

sealed class FormField : FormAction {
    data class FirstName(val firstName: String, val showError: Boolean) : FormField()
    data class LastName(val lastName: String, val showError: Boolean) : FormField()
    data class Phone(val phone: String, val showError: Boolean) : FormField()
    data class BirthDate(val birthDate: String, val showError: Boolean) : FormField()
    data class Document(val document: String, val showError: Boolean) : FormField()
    /**
     * Carries a whole user, not a single field's value.
     */
    data class Update(val user: UserItem) : FormField()
}
