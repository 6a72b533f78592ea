/*
 * Account authenticator used by the Android account manager. addAccount, and getAuthToken when no
 * token is cached, both answer with a Bundle holding an ACTION_VIEW intent for a login deep link.
 * The account manager's response object rides in that intent, so the screen that opens can report
 * its result back. A cached token from peekAuthToken is returned directly, with the account name
 * and type. Every other operation returns an empty Bundle or an empty label.
 */
package auth.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE
import android.accounts.AccountManager.KEY_ACCOUNT_NAME
import android.accounts.AccountManager.KEY_ACCOUNT_TYPE
import android.accounts.AccountManager.KEY_AUTHTOKEN
import android.accounts.AccountManager.KEY_INTENT
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import resources.StringRes

class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

  private fun createLoginIntent(
    type: String?,
    full: String?,
    response: AccountAuthenticatorResponse?
  ): Intent {
    return Intent(ACTION_VIEW).apply {
      // The host part of the URI is read from a string resource, so it can differ between builds
      // that use different resources.
      data = Uri.parse("exampleapp://${context.getString(StringRes.schemeName)}.example/login")
      // "type" carries the account type and "full" carries the auth token type, whichever caller
      // built the intent.
      putExtra("type", type)
      putExtra("full", full)
      putExtra(KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
    }
  }

  override fun addAccount(
    response: AccountAuthenticatorResponse?,
    accountType: String?,
    authTokenType: String?,
    requiredFeatures: Array<out String>?,
    options: Bundle?
  ): Bundle {
    return Bundle().apply {
      // A KEY_INTENT result tells the account manager to start this intent instead of expecting a
      // finished result.
      putParcelable(KEY_INTENT, createLoginIntent(accountType, authTokenType, response))
    }
  }

  override fun confirmCredentials(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    options: Bundle?
  ): Bundle {
    return Bundle()
  }

  override fun editProperties(
    response: AccountAuthenticatorResponse?,
    accountType: String?
  ): Bundle {
    return Bundle()
  }

  override fun getAuthToken(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    authTokenType: String?,
    options: Bundle?
  ): Bundle {
    val am = AccountManager.get(context)
    val results = Bundle()

    // A cached token is returned directly; otherwise the login screen is requested.
    val token = am.peekAuthToken(account, authTokenType)
    // An empty token counts as missing, so it leads to the login intent as a null token does.
    if (!token.isNullOrEmpty()) {
      // If account is null, both name and type are stored as null.
      results.putString(KEY_ACCOUNT_NAME, account?.name)
      results.putString(KEY_ACCOUNT_TYPE, account?.type)
      results.putString(KEY_AUTHTOKEN, token)
    } else {
      // The account's type fills the intent's "type" extra here, as the requested accountType does
      // in addAccount.
      results.putParcelable(KEY_INTENT, createLoginIntent(account?.type, authTokenType, response))
    }

    return results
  }

  override fun getAuthTokenLabel(authTokenType: String?): String {
    return ""
  }

  override fun hasFeatures(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    features: Array<out String>?
  ): Bundle {
    return Bundle()
  }

  override fun updateCredentials(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    authTokenType: String?,
    options: Bundle?
  ): Bundle {
    return Bundle()
  }

}
