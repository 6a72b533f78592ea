/*
 * Implements the preference repository by forwarding each call to one of two injected stores:
 * single values such as order id, zip code and listing view go to the preference manager, while
 * Preference records stored under a string key go to the preference database. Most suspend calls
 * run inside safeRequest from BaseRepository. The non-suspend methods call the manager directly.
 */
package data.preference.local

import app.data2.DataBox
import app.database.PreferenceDatabase
import app.preference.PreferenceManager
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Preference
import domain.repository.IPreferenceRepository

class PreferenceRepository(
    private val preferenceManager: PreferenceManager,
    private val database: PreferenceDatabase
) : BaseRepository(), IPreferenceRepository {

    /**
     * The no-argument form reads the stored order id and the one-argument form writes it; zipCode
     * and listingView use the same overload pattern.
     */
    override suspend fun orderId() = safeRequest { preferenceManager.getOrderId() }

    /**
     * This clears only the database, so values kept by the preference manager, such as order id or
     * zip code, are left in place.
     */
    override suspend fun removeAllPreferences() {
        safeRequest { database.clearAll() }
    }

    override suspend fun getCartItemQuantityTooltipView() = safeRequest {
        preferenceManager.isCartTooltipShown()
    }

    override suspend fun orderId(orderId: String) {
        safeRequest {
            preferenceManager.setOrderId(orderId)
        }
    }

    override fun isUserLoggedIn() = preferenceManager.isUserLoggedIn()
    override fun hasCartItems() = preferenceManager.hasCartItems()

    override suspend fun addPreference(preference: Preference, key: String) {
        safeRequest {
            database.addPreference(preference, key)
        }
    }

    override suspend fun listingView() = safeRequest { preferenceManager.getListingView() }

    override suspend fun zipCode() = safeRequest { preferenceManager.getZipCode() }

    override fun setCartTooltipShown(shown: Boolean) {
        preferenceManager.setCartTooltipShown(shown)
    }

    override fun isOnboardingComplete() = preferenceManager.isOnboardingComplete()

    override suspend fun zipCode(zipCode: String) {
        safeRequest {
            preferenceManager.setZipCode(zipCode)
        }
    }

    /**
     * This opt-in setter is a plain call, while saveMarketingOptIn is a suspend call; neither goes
     * through safeRequest.
     */
    override fun setMarketingOptIn(optIn: Boolean) {
        preferenceManager.setMarketingOptIn(optIn)
    }

    override suspend fun saveMarketingOptIn(optIn: Boolean) {
        preferenceManager.saveMarketingOptIn(optIn)
    }

    override suspend fun listingView(listingView: Int) {
        safeRequest {
            preferenceManager.setListingView(listingView)
        }
    }

    override fun setDeliveryNotice(notice: Boolean) {
        preferenceManager.setDeliveryNotice(notice)
    }

    /**
     * The safeRequest result for this lookup is typed explicitly as DataBox<List<Preference>>.
     */
    override suspend fun preferencesByUser(key: String): DataBox<List<Preference>> =
        safeRequest {
            database.getPreferencesByUser(key)
        }
}
