package app.easypay

import app.account2.AccountDomain
import app.core.AccountRepository

/**
 * Provides implementation of [AccountRepository] relying on [AccountDomain]
 */
class AccountDomainProvider(private val accountDomain: AccountDomain) : AccountRepository {
}
