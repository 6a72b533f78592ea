/*
 * Names account.AccountEditing and account.FieldValidating in this package; each alias is the same
 * type as its target.
 */
package domain

typealias AccountEditing = account.AccountEditing
typealias FieldValidating = account.FieldValidating
