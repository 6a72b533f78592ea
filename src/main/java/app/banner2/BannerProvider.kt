/*
 * Declares the suspend call that returns banners wrapped in a DataBox.
 */
package app.banner2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Banner

interface BannerProvider {
    suspend fun getBanners(): DataBox<List<Banner>>
}
