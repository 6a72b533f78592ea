/*
 * Use case that passes a key and value to the key-store repository's recentSearch, always with 5
 * as the third argument, then emits the resulting string through createFlow.
 */
package app.search3

import app.data2.DataSource
import app.domain.BaseDomain
import app.search.SaveRecentSearch
import app.storage.KeyStoreRepository

class SaveRecentSearchInteractor(private val searchRepository: KeyStoreRepository) : BaseDomain(),
    SaveRecentSearch {
    override suspend fun execute(key: String, value: String): DataSource<String> = createFlow {
        val result = searchRepository.recentSearch(
            key,
            value,
            5
        )
        emitResponse(it, result)
    }
}
