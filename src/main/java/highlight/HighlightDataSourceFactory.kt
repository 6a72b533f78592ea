package highlight

import androidx.lifecycle.d0_2
import com.ellaria.easypay.features.search.model.Products
import app.data.PaymentSource
import kotlinx.coroutines.CoroutineScope
import n1.f_2
import search.repository.SearchRepository

class HighlightDataSourceFactory(
    private val repository: SearchRepository,
    query: String = "341",
    private val scope: CoroutineScope,
    private val sharedPreference: PaymentSource
) : f_2.c_2<Int, Products>() {


    val sourceLiveData = d0_2<HighlightDataSource>()
    override fun b(): f_2<Int, Products> {
        // A null zip code becomes an empty string.
        val zipCode = sharedPreference.getZipCode() ?: ""
        // The data source always queries "341"; the query argument is not used.
        val source = HighlightDataSource(repository, "341", zipCode, scope)
        // Records every new source in sourceLiveData, which currentSource reads from.
        sourceLiveData.m(source)
        return source
    }

    val currentSource: HighlightDataSource?  get() = sourceLiveData.e()

    fun invalidateSource() {
        // Does nothing if no source exists.
        currentSource?.refresh()
    }


}
