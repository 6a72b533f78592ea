/*
 * Lets code here name AccountAuthenticating as ProfileSource.
 */
package app.account.source

typealias ProfileSource = account.AccountAuthenticating
