/*
 * Builds a new HighlightDataSource each time the Paging library asks for one, reading the stored
 * zip code at that moment. It publishes each source through sourceLiveData so observers can reach
 * its state. invalidateSource refreshes the latest published source, which makes the Paging
 * library request a fresh one from create().
 */
package highlight

import androidx.lifecycle.MutableLiveData
import com.ellaria.easypay.features.search.model.Products
import app.prefs.AppPreferences as SessionPreferences
import kotlinx.coroutines.CoroutineScope
import androidx.paging.DataSource
import search.repository.SearchRepository

class HighlightDataSourceFactory(
    private val repository: SearchRepository,
    private val query: String = "341",
    private val scope: CoroutineScope,
    private val sharedPreference: SessionPreferences
) : DataSource.Factory<Int, Products>() {


    val sourceLiveData = MutableLiveData<HighlightDataSource>()
    override fun create(): DataSource<Int, Products> {
        val zipCode = sharedPreference.getZipCode() ?: ""
        // The data source queries the supplied query argument.
        val source = HighlightDataSource(repository, query, zipCode, scope)
        // postValue sets the value later on the main thread, so currentSource may briefly still
        // return the previous source.
        sourceLiveData.postValue(source)
        return source
    }

    val currentSource: HighlightDataSource?  get() = sourceLiveData.value

    fun invalidateSource() {
        currentSource?.refresh()
    }


}
