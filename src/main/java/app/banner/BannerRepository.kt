/*
 * Fetches the banner list and the top banners from the catalog data source, passing each call
 * through the inherited safeRequest so that it comes back as a DataBox.
 */
package app.banner

import app.banner2.BannerDataSource
import base.BaseRepository
import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Banner
import com.ellaria.mercadocarne.core.models.responses.TopBanner
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource

class BannerRepository(private val api: CatalogDataSource) : BaseRepository(), BannerDataSource {
    override suspend fun getBannerList(): DataBox<List<Banner>> {
        return safeRequest { api.getBanners() }
    }

    override suspend fun getTopBanners(): DataBox<List<TopBanner>> {
        return safeRequest { api.getTopBanners() }
    }
}
