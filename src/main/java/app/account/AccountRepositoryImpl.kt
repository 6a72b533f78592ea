/*
 * Keeps one device account in the Android AccountManager, found by its account type, with its auth
 * token under a fixed token type and its profile stored as Gson JSON in user data. Every read or
 * update first looks up the account, and when none exists, readers return null and updaters return
 * null or false.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import app.injection.lazyResolve
import com.google.gson.Gson
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import yb.AccountConstants

class AccountRepositoryImpl(private val context: Context, private val jsonConverter: Gson) : AccountRepository {

    /**
     * Resolved on first use, so constructing the repository does not fetch the manager.
     */
    private val accountManagerLazy = lazyResolve<AccountManager>(AccountManager::class.java)
    private fun accountManager() = accountManagerLazy.value

    /**
     * Takes the first account of the matching type, so any others of that type are ignored.
     */
    private fun findAccount(): Account? = accountManager().accounts.firstOrNull { account ->
        account.type == context.getString(AccountConstants.ACCOUNT_TYPE)
    }

    override fun getAuthToken() = findAccount()?.let { accountManager().peekAuthToken(it, ACCOUNT_AUTH_TOKEN_TYPE) }

    override fun updateAuthToken(token: String) = findAccount()?.let {
        accountManager().setAuthToken(it, ACCOUNT_AUTH_TOKEN_TYPE, token)
        // Returns the token that was passed in, or null when no account exists.
        token
    }

    override fun getCredentials() = findAccount()?.let { account ->
        Credentials(account.name, accountManager().getPassword(account))
    }

    override fun getProfile() = findAccount()?.run {
        jsonConverter.fromJson(accountManager().getUserData(this, ACCOUNT_USER_DATA), ProfileItem::class.java)
    }

    override fun removeAccount(): Boolean = findAccount()?.run {
        accountManager().removeAccountExplicitly(this)
    } ?: false

    override fun addAccount(
        email: String,
        password: String,
        token: String,
        profile: ProfileItem
    ): Boolean {
        var result = false
        val account = Account(email, context.getString(AccountConstants.ACCOUNT_TYPE))
        // Profile and token are written only when the account was newly added; if adding fails,
        // for example because it already exists, nothing is stored and false is returned.
        if (accountManager().addAccountExplicitly(account, password, null)) {
            accountManager().setUserData(account, ACCOUNT_USER_DATA, jsonConverter.toJson(profile))
            accountManager().setAuthToken(account, ACCOUNT_AUTH_TOKEN_TYPE, token)
            result = true
        }
        return result
    }

    override fun updateProfile(profile: ProfileItem): Boolean = findAccount()?.let {
            accountManager().setUserData(it, ACCOUNT_USER_DATA, jsonConverter.toJson(profile))
            true
        } ?: false

    companion object {
        private const val ACCOUNT_AUTH_TOKEN_TYPE = "full"
        private const val ACCOUNT_USER_DATA = "DATA_PROFILE"
    }
}
