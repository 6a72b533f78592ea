/*
 * Turns a middleware type and an environment into a base URL by choosing a Base64 ciphertext and
 * decrypting it with AES in CBC mode. getBaseUrl and getSecondaryBaseUrl each map the middleware
 * to one of the per-service selectors. A selector returns its own string for PROD and, for any
 * other environment, one string shared by all ten selectors; the result goes through decrypt. No
 * state is kept between calls, and the client id and secret come from system properties instead.
 */
package middleware

import com.google.common.io.BaseEncoding
import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptedUrlProvider {


    // Base64 decode and AES decrypt
    private fun decrypt(base64EncryptedData: String): String {
        // A new Cipher is built per call because Cipher instances hold state. With PKCS5 padding
        // the padding is stripped from the plaintext, and a wrong key or corrupt input shows up as
        // an exception from doFinal, not as a null or empty result.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The literal is padded with NUL characters to 16 chars. All of its chars are ASCII, so
        // UTF-8 yields 16 bytes and the cipher runs as AES-128; a key of any length other than 16,
        // 24 or 32 bytes would make init throw.
        val keySpec = SecretKeySpec("O25fr9MlJr".padEnd(16, '\u0000').toByteArray(Charsets.UTF_8), "AES")
        // The IV must match the 16-byte AES block size, so the short literal is NUL-padded the
        // same way as the key.
        val ivSpec = IvParameterSpec("1234".padEnd(16, '\u0000').toByteArray(Charsets.UTF_8))
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        // The decoded input must be a whole number of 16-byte blocks: each string below is 24, 44
        // or 88 Base64 chars, that is 16, 32 or 64 bytes. Guava's decoder throws
        // IllegalArgumentException on malformed Base64.
        val decryptedBytes = cipher.doFinal(BaseEncoding.base64().decode(base64EncryptedData))
        // The plaintext bytes are read back as UTF-8 text and returned as the URL.
        return String(decryptedBytes, Charsets.UTF_8)
    }


    /**
     * Selects the ciphertext of the CATALOG primary URL. Only PROD gets its own string; every
     * other EnvironmentType falls to the else branch, whose string is the same in all ten
     * selectors.
     */
    private fun catalogPrimaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "9Zpu2VI706yByzX0DUfOioZ6Uj42VSOtqcKAf22+ACmbQorwnR3FMdXPrsA4xHziWZELfKGRmC9ZbqYBNZhBew=="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    /**
     * Uses the same PROD-or-shared rule as the primary selector, here with a 44-char PROD string
     * that decodes to two AES blocks.
     */
    private fun catalogSecondaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "w5WlzA5JgEATm6LiOzDcfsUJ0LfEkfDlUtAsl2/s07M="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }


    private fun checkoutPrimaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "507HJE3vNzVV1Ksku6wqRcrc3JFxOQQJq3LSR6nxI1DmPLIAsBfHJxBX7ctQTP29GPxRd50A1XhTQTOKYUHGfA=="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun checkoutSecondaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "f/DSMy5cHfwY+SKK2aE2dWySag6NqWdj6VZXQZk4bzI="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun ordersPrimaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "+hm3tffVLA2Xn7t6VMZKEz2rS8MGDUlIso3bWTr4oGV8vt5+ji4DTe8Geh/w26rV1jCUG9UIxzC7/QDs4PZk3g=="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun ordersSecondaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "MCawDVQ7VTTjlybwzoXAp+S7RzQKWwYRVjpeN5dvd0U="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun registerPrimaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "dPVFaz5bNuIwG5/MznQYUDk6ozOZEDp+X3E963sNzzkDfQ69fMabQcMExo6+LCSANCAghhZCVufF3jO6/Qdl9g=="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun registerSecondaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "CXaVyexNyy+GIxtvD6Z4cLUmWHP7bCVzNNR077oY9A8="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun setupPrimaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "MNP9X+O7NQlsTHtOygqKBGYpLCzJ+DFoi8AF27aD8YTozISAeCo+3YWRk1prYB7mmmkUad4kwsFrxj8D1afyxw=="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    private fun setupSecondaryKey(type: EnvironmentType): String {
        return if (type == EnvironmentType.PROD) {
            "ERSj37SYSlVh3SyRJwagqP7U9OT62/fAN6/oev1WjNc="
        } else {
            "FjrEo/mcE03xgS/3CQLdWg=="
        }
    }

    /**
     * The when picks the selector for the five listed types, then decrypts its result. Example:
     * (ORDERS, PROD) gives ordersPrimaryKey's 88-char string, which is 64 bytes once decoded and
     * is then decrypted to text. Any other MiddlewareType takes the else branch and passes an
     * empty string to decrypt.
     */
    fun getBaseUrl(middlewareType: MiddlewareType, environmentType: EnvironmentType): String {
        val encryptedBaseUrl = when (middlewareType) {
            MiddlewareType.CATALOG -> catalogPrimaryKey(environmentType)
            MiddlewareType.CHECKOUT -> checkoutPrimaryKey(environmentType)
            MiddlewareType.ORDERS -> ordersPrimaryKey(environmentType)
            MiddlewareType.REGISTER -> registerPrimaryKey(environmentType)
            MiddlewareType.SETUP -> setupPrimaryKey(environmentType)
            else -> ""
        }
        return decrypt(encryptedBaseUrl)
    }

    /**
     * Uses the same dispatch as getBaseUrl but over the Secondary selectors. Nothing here falls
     * back from one URL to the other; callers choose which one they want.
     */
    fun getSecondaryBaseUrl(middlewareType: MiddlewareType, environmentType: EnvironmentType): String {
        val encryptedBaseUrl = when (middlewareType) {
            MiddlewareType.CATALOG -> catalogSecondaryKey(environmentType)
            MiddlewareType.CHECKOUT -> checkoutSecondaryKey(environmentType)
            MiddlewareType.ORDERS -> ordersSecondaryKey(environmentType)
            MiddlewareType.REGISTER -> registerSecondaryKey(environmentType)
            MiddlewareType.SETUP -> setupSecondaryKey(environmentType)
            else -> ""
        }
        return decrypt(encryptedBaseUrl)
    }

    /**
     * Client id for the client-credentials call. It is read from the system property "client.id"
     * (default: the middleware's name); none of the ciphertexts above is decoded for it.
     */
    fun getClientId(middlewareType: MiddlewareType, environmentType: EnvironmentType): String =
        System.getProperty("client.id", middlewareType.name.lowercase())

    /**
     * Client secret for the client-credentials call, from the system property "client.secret".
     */
    fun getClientSecret(middlewareType: MiddlewareType, environmentType: EnvironmentType): String =
        System.getProperty("client.secret", "")
}
