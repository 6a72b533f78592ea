/*
 * Sits between callers and StoreDao. Single-store and search lookups run on the base class's
 * dispatcher. Nearest-store requests build a flow that emits one page, refreshes the local stores
 * on page 0, then emits a second read of the page if it differs.
 */
package app.store2

import app.data2.DataBox
import app.domain.BaseDomain
import app.ext2.response
import com.ellaria.mercadocarne.core.models.responses.Store
import java.util.Locale
import kotlinx.coroutines.withContext

class StoreDomain(private val repository: StoreDao) : StoreRepository, BaseDomain() {
  // Builds a wildcard pattern in which each vowel and "c" also matches its accented variants
  private fun normalizeSearchText(query: String): String =
      "*${
        query
            .lowercase(Locale.getDefault())
            .replace("[aáàäâã]".toRegex(), "\\[aáàäâã\\]")
            .replace("[eéèëê]".toRegex(), "\\[eéèëê\\]")
            .replace("[iíìî]".toRegex(), "\\[iíìî\\]")
            .replace("[oóòöôõ]".toRegex(), "\\[oóòöôõ\\]")
            .replace("[uúùüû]".toRegex(), "\\[uúùüû\\]")
            .replace("[cç]".toRegex(), "\\[cç\\]")
            .replace("?", "[?]")
            .replace("*", "[*]")
      }*"

  /**
   * Pages hold 20 items: page 2 asks for offset 40, limit 20. A latitude or longitude of exactly
   * 0.0 counts as no location and falls back to plain getStores paging.
   */
  private suspend fun fetchNearbyStores(latitude: Double, longitude: Double, page: Int): DataBox<List<Store>> {
    val stores = if (latitude == 0.0 || longitude == 0.0) {
      repository.getStores(page * 20, 20) // 20 is the page size
    } else {
     repository.getNearbyStores(latitude, longitude, page * 20, 20)
    }
    return stores
  }

  // Method to update local stores
  suspend fun updateLocalStores(): DataBox<List<Store>> = withContext(dispatcher()) {
    // Reads every store, then passes that DataBox to response with a LocalStoresUpdater that
    // rewrites the same DAO.
    val stores = repository.getAllStores()
    stores.response(LocalStoresUpdater(repository))
  }

  // Fetch nearest stores with caching logic
  override suspend fun nearestStores(latitude: Double, longitude: Double, page: Int) =
      createFlow<List<Store>> { collector ->
        val localStores = fetchNearbyStores(latitude, longitude, page)
        // The first read is emitted before any refresh, so the collector gets a result early.
        emitResponse(collector, localStores)
        // Refresh the local stores on the first page
        if (page == 0) {
          updateLocalStores()
        }

        // If local stores differ, emit remote stores
        val remoteStores = fetchNearbyStores(latitude, longitude, page)
        // Both reads use the same DAO and arguments; the second is emitted only when the values
        // compare unequal, for example after the page-0 refresh changed stored data.
        if (localStores.value != remoteStores.value) {
          emitResponse(collector, remoteStores)
        }
      }

  /**
   * Returns the DAO's DataBox as is, after switching to dispatcher().
   */
  override suspend fun store(id: String): DataBox<Store> =
      withContext(dispatcher()) { repository.getStore(id) }

  override suspend fun search(query: String, latitude: Double, longitude: Double): DataBox<List<Store>> =
      withContext(dispatcher()) { repository.searchStores(query, latitude, longitude) }

  companion object
}
