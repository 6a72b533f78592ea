/*
 * Defines the validation requests a company account form can send as UI events: one per field with
 * that field's text, plus one that carries every field at once.
 */
package app.account.company

import app.ui.state.UiEvent

/**
 * Being sealed, a when over ValidationStep can cover all subtypes exhaustively, and each subtype
 * can be sent wherever a UiEvent is accepted.
 */
sealed class ValidationStep : UiEvent {
  data class ValidateCompanyName(val companyName: String) : ValidationStep()
  
  data class ValidateFantasyName(val fantasyName: String) : ValidationStep()
  
  data class ValidateCompanyDocument(val companyDocument: String) : ValidationStep()
  
  /**
   * The registry is the only single-field step that carries a flag, isFree, alongside its text.
   */
  data class ValidateCompanyRegistry(val companyRegistry: String, val isFree: Boolean) : ValidationStep()
  
  data class ValidatePersonName(val personName: String) : ValidationStep()
  
  data class ValidatePersonLastName(val personLastName: String) : ValidationStep()
  
  data class ValidatePersonDocument(val personDocument: String) : ValidationStep()
  
  data class ValidatePersonPhone(val personPhone: String) : ValidationStep()
  
  /**
   * Carries all eight field strings in one event; isCompanyRegistryFree holds the same flag that
   * ValidateCompanyRegistry sends as isFree.
   */
  data class Validate(
    val companyName: String,
    val fantasyName: String,
    val companyDocument: String,
    val companyRegistry: String,
    val isCompanyRegistryFree: Boolean,
    val personName: String,
    val personLastName: String,
    val personDocument: String,
    val personPhone: String,
  ) : ValidationStep()
}
