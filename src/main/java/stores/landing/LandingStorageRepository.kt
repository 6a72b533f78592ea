/*
 * Serves store lookups from a local DAO cache. Each lookup reads every store synchronously through
 * executeBlocking and turns each entity into a DetailStore carrying its great-circle distance in
 * miles from a given position. getStoresNear returns InStore for a store within 0.1 miles, or else
 * None. filterStores leaves an InStore state as it is; any other state becomes NextTo for a store
 * within 0.5 miles, MostClosed for the first cached store, or None. toStores replaces the cache
 * contents, then reports whether anything was stored.
 */
package stores.landing

import app.data.DataRepository
import app.mapper.StoreMapper
import app.store.StoreDao
import app.store.StoreEntity
import app.stores2.StoreRepository
import app.stores3.DetailStore
import app.stores3.StoreSearchState
import com.ellaria.easypay.features.search.model.LatLng
import com.ellaria.mercadocarne.core.models.responses.Store
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import textutils.toSearchPattern

// The states other than the single-store ones keep their position as location.
private val StoreSearchState.latLng get() = location

internal class LandingStorageRepository(dao: StoreDao) :
    DataRepository(dao),
    StoreRepository {
    override fun getStoresNear(latitude: Double, longitude: Double): StoreSearchState {
        val stores = executeBlocking { dao.getAllStores() }
        val detailStore = findNearestInRadius(stores, LatLng(latitude, longitude))
        return if (detailStore != null) {
            StoreSearchState.InStore(LatLng(latitude, longitude), detailStore)
        } else {
            StoreSearchState.None(LatLng(latitude, longitude))
        }
    }

    private fun findNearestInRadius(stores: List<StoreEntity>?, latLng: LatLng): DetailStore? {
        // Maps every cached entity, then keeps the last one in list order whose distance is under
        // radius (0.1 miles); the result is null when the DAO returns null or no store qualifies.
        return stores?.map {
            DetailStore(
                it.storeCode,
                distanceMiles(latLng.latitude, latLng.longitude, it.latitude, it.longitude),
                it.name,
                it.address,
                it.latitude,
                it.longitude,
            )
        }?.lastOrNull { it.distance < radius }
    }

    // Great-circle distance between two coordinates, in miles.
    private fun distanceMiles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val theta = lng1 - lng2
        var dist =
            sin(toRadians(lat1)) * sin(toRadians(lat2)) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * cos(
                toRadians(theta),
            )
        // Clamping stops rounding from pushing the cosine just past 1 (for example, for identical
        // points), which would make acos return NaN.
        dist = acos(dist.coerceIn(-1.0, 1.0))
        dist = toDegrees(dist)
        // One degree of arc is 60 nautical miles, and 1.1515 converts those to statute miles, so 1
        // degree gives about 69.09 miles.
        dist *= 60 * 1.1515
        return dist
    }

    private fun toRadians(deg: Double) = deg * PI / 180.0

    private fun toDegrees(rad: Double) = rad * 180.0 / PI

    private fun findFirstStore(stores: List<StoreEntity>?, landing: StoreSearchState): DetailStore? =
        stores?.firstOrNull()?.let {
            DetailStore(
                it.storeCode,
                distanceMiles(landing.latLng.latitude, landing.latLng.longitude, it.latitude, it.longitude),
                it.name,
                it.address,
                it.latitude,
                it.longitude,
            )
        }

    private fun findNearestWide(stores: List<StoreEntity>?, landing: StoreSearchState): DetailStore? {
        return stores
            ?.map {
                DetailStore(
                    it.storeCode,
                    distanceMiles(landing.latLng.latitude, landing.latLng.longitude, it.latitude, it.longitude),
                    it.name,
                    it.address,
                    it.latitude,
                    it.longitude,
                )
            }
            ?.firstOrNull { it.distance < wide }
    }

    override fun searchStores(
        query: String,
        latitude: Double,
        longitude: Double,
    ): List<Store> {
        val stores = executeBlocking {
            val searchValue = query
            dao.searchStores(searchValue, latitude, longitude)
        }
        return stores?.map { StoreMapper.fromStoreModel(it) } ?: emptyList()
    }

    override fun filterStores(landing: StoreSearchState): StoreSearchState {
        val stores = executeBlocking { dao.getAllStores() }
        val closestStore = findFirstStore(stores, landing)
        val nearestWide = findNearestWide(stores, landing)
        // An InStore state comes back unchanged even though both lookups above already ran. For
        // other states, a store within 0.5 miles takes precedence over the first cached one.
        return when (landing) {
            is StoreSearchState.InStore -> landing
            else -> when {
                nearestWide != null -> StoreSearchState.NextTo(landing.latLng, nearestWide)
                closestStore != null -> StoreSearchState.MostClosed(landing.latLng, closestStore)
                else -> StoreSearchState.None(landing.latLng)
            }
        }
    }

    override fun toStores(stores: List<Store>?): StoreSearchState {
        // Clearing first leaves the cache holding only the given list. Each store is inserted in
        // its own blocking call, and a null list leaves the cache empty.
        executeBlocking { dao.clear() }
        stores?.forEach {
            executeBlocking { dao.insert(StoreMapper.toStoreModel(it)) }
        }
        return StoreSearchState.IsEmpty(hasStoresInCache())
    }

    /**
     * A null result from the DAO counts as an empty cache.
     */
    fun hasStoresInCache() = (executeBlocking { dao.getAllStores() } ?: emptyList()).isNotEmpty()

    // Distance thresholds in miles.
    private val radius = 0.1
    private val wide = 0.5
}
