/*
 * Fetches banners from the data source on the base domain's dispatcher and rewraps the DataBox: a
 * value beats an error, and with neither the result is empty.
 */
package app.banner2

import app.data2.DataBox
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Banner
import kotlinx.coroutines.withContext

class BannerDomain(private val bannerRepository: BannerDataSource) : BaseDomain(), BannerProvider {

    override suspend fun getBanners(): DataBox<List<Banner>> = withContext(dispatcher()) {
        val response = bannerRepository.getBannerList()
        response.value?.let {
            // Taking the list's own size keeps every banner.
            DataBox.success(it.take(response.value?.size!!))
        } ?: response.error?.let { DataBox.failure(it) } ?: DataBox.empty()
    }
}
