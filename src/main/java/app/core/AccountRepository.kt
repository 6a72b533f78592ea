package app.core

/**
 * The account as EasyPay's screens see it; AccountDomainProvider provides it over AccountDomain.
 */
interface AccountRepository
