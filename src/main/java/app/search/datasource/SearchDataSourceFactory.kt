/*
 * Builds a fresh SearchDataSource each time the paging library asks for one, using the stored
 * query, zip code and scope. It publishes each new source through sourceLiveData so observers can
 * reach its load state.
 */
package app.search.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ellaria.easypay.features.search.model.Products
import kotlinx.coroutines.CoroutineScope
import search.repository.SearchRepository

class SearchDataSourceFactory(
    private val repository: SearchRepository,
    private var query: String = "",
    private var zipCode: String = "",
    private val scope: CoroutineScope,

    ): DataSource.Factory<Int, Products>() {

    val sourceLiveData = MutableLiveData<SearchDataSource>()
    override fun create(): DataSource<Int, Products> {
        val source = SearchDataSource(repository, query, zipCode, scope)
        sourceLiveData.postValue(source)
        return source
    }
}
