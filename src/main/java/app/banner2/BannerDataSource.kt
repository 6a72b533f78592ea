/*
 * Declares suspend calls fetching the banner list and the top banners, each wrapped in a DataBox.
 */
package app.banner2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Banner
import com.ellaria.mercadocarne.core.models.responses.TopBanner

interface BannerDataSource {
    suspend fun getBannerList(): DataBox<List<Banner>>
    suspend fun getTopBanners(): DataBox<List<TopBanner>>
}
