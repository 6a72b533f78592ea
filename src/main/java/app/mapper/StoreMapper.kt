/*
 * Converts stores between the Store response, StoreEntity and the list's StoreItem, and builds an
 * AddressItem from a StoreItem. Only toStoreItem attaches a distance, measured with Android
 * Location from coordinates the caller passes. Field names differ across the models: withdrawal
 * and withdraw, storeCode and code, address and street. StoreMapper repeats three of the mappings
 * as object calls.
 */
package app.mapper

import android.location.Location
import app.model.AddressItem
import app.store.StoreEntity
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import com.ellaria.mercadocarne.core.models.responses.Store

/**
 * Country is fixed to BRA and complement, number, receiverName and type are left empty; id and
 * addressName are not passed, so AddressItem's own defaults apply.
 */
fun StoreItem.toAddress() = AddressItem(
    city = city,
    complement = "",
    country = "BRA",
    neighborhood = neighborhood,
    number = "",
    postalCode = zipCode,
    receiverName = "",
    state = state,
    street = address,
    type = ""
)

fun Store.toStoreModel(): StoreEntity {
    return StoreEntity(
        id = id,
        name = name,
        zipCode = zipCode,
        state = state,
        city = city,
        neighborhood = neighborhood,
        address = address,
        latitude = latitude,
        longitude = longitude,
        weekTime = weekTime,
        weekendTime = weekendTime,
        holidayTime = holidayTime,
        parking = parking,
        withdraw = withdrawal,
        storeCode = storeCode
    )
}

fun Store.toStoreItem(currentLocation: Pair<Double, Double>? = null): StoreItem {
    // distance stays null when no location is given or distanceBetween rejects it; the store id is
    // not carried into StoreItem.
    val distance = currentLocation?.let {
        distanceBetween(
            currentLocation = currentLocation,
            storeLocation = Pair(this.latitude, this.longitude)
        )
    }
    return StoreItem(
        code = storeCode,
        name = name,
        zipCode = zipCode,
        state = state,
        city = city,
        neighborhood = neighborhood,
        address = address,
        latitude = latitude,
        longitude = longitude,
        weekTime = weekTime,
        weekendTime = weekendTime,
        holidayTime = holidayTime,
        parking = parking,
        withdraw = withdrawal,
        distance = distance
    )
}

/**
 * No id is passed, so Store's default applies, and a null holidayTime becomes an empty string.
 */
fun StoreItem.fromStoreItem(): Store {
    return Store(
        name = name,
        zipCode = zipCode,
        state = state,
        city = city,
        neighborhood = neighborhood,
        address = address,
        latitude = latitude,
        longitude = longitude,
        weekTime = weekTime,
        weekendTime = weekendTime,
        holidayTime = holidayTime ?: "",
        parking = parking,
        withdrawal = withdraw,
        storeCode = code
    )
}

/**
 * Name, address and schedule fields fall back to an empty string when null; coordinates, parking,
 * withdraw and storeCode are copied as they are.
 */
fun StoreEntity.fromStoreModel(): Store {
    return Store(
        id = id,
        name = name ?: "",
        zipCode = zipCode ?: "",
        state = state ?: "",
        city = city ?: "",
        neighborhood = neighborhood ?: "",
        address = address ?: "",
        latitude = latitude,
        longitude = longitude,
        weekTime = weekTime ?: "",
        weekendTime = weekendTime ?: "",
        holidayTime = holidayTime ?: "",
        parking = parking,
        withdrawal = withdraw,
        storeCode = storeCode
    )
}

/**
 * Returns the distance from the current location to the store, or null when the current location
 * fails the zero check; the store's own coordinates are not checked.
 */
private fun distanceBetween(
    currentLocation: Pair<Double, Double>,
    storeLocation: Pair<Double, Double>
): Double? {
    // A zero coordinate means the current location is unknown
    if (currentLocation.first == 0.0 || currentLocation.second == 0.0) {
        return null
    }
    Location("").also { currentAddress ->
        currentAddress.latitude = currentLocation.first
        currentAddress.longitude = currentLocation.second

        Location("").also { storeAddress ->
            storeAddress.latitude = storeLocation.first
            storeAddress.longitude = storeLocation.second

            // distanceTo gives a Float in metres, widened here to Double.
            return currentAddress.distanceTo(storeAddress).toDouble()
        }
    }
}

/** The same mappings under the names the stores landing calls them by. */
object StoreMapper {
    fun fromStoreItem(item: StoreItem) = item.fromStoreItem()
    fun fromStoreModel(entity: StoreEntity) = entity.fromStoreModel()
    fun toStoreModel(store: Store) = store.toStoreModel()
}
