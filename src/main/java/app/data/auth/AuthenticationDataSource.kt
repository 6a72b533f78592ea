/*
 * Lets the data layer refer to the domain's AuthenticationRepository under the name
 * AuthenticationDataSource.
 */
package app.data.auth

typealias AuthenticationDataSource = app.domain.AuthenticationRepository
