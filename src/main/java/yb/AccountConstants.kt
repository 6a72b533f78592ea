/*
 * ACCOUNT_TYPE holds a string resource id, not the text; a Context's getString resolves it.
 */
package yb

import com.ellaria.mercadocarne.client.R

object AccountConstants {
    val ACCOUNT_TYPE = R.string.account_type
}
