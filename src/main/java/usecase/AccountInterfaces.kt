/*
 * Lets usecase code name three account types; each alias is the same type.
 */
package usecase

typealias AccountEditing = account.AccountEditing
typealias Authenticating = account.AccountAuthenticating
typealias FieldValidating = account.FieldValidating
