/*
 * Saves remote setup data to the local database through its userDao and reads it back. insert
 * splits RemoteSettings into toggle, support and cashback rows. getSupport and getCashbacks
 * rebuild the remote models from those rows, and removeAll empties all three tables. The Gson
 * instance is handed to the support mappers in both directions.
 */
package app.setup

import app.mapper.toCashbackItem
import app.mapper.toSupport
import app.mapper.toSupportItem
import app.mapper.toToggleItems
import app.source.DeviceSetupSource
import com.google.gson.Gson
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

class SetupRepository(
    private val converter: Gson,
    private val database: SwiftDatabase
) : DeviceSetupSource {

    override suspend fun removeAll() {
        database.userDao.apply {
            deleteSettings()
            deleteCashbacks()
            deleteSupport()
        }
    }

    override suspend fun getSupport() = database.userDao.getSupport().let {
        it?.toSupport(converter)
    }

    /**
     * Copies each stored row field by field into a RemoteSettings.Cashback and drops the database
     * id.
     */
    override suspend fun getCashbacks() = database.userDao.getCashbacks().let { cashbacks ->
        if (cashbacks.isEmpty()) emptyList<RemoteSettings.Cashback>() else cashbacks.map {
            RemoteSettings.Cashback(
                imageUrl = it.imageUrl,
                promotionName = it.promotionName,
                appPage = it.appPage,
                title = it.title,
                caption = it.caption,
                backgroundColor = it.backgroundColor
            )
        }
    }

    /**
     * Only adds rows and keeps existing ones. A toggle key that is already stored makes
     * insertSetting fail under Room's default abort conflict strategy.
     */
    override suspend fun insert(settings: RemoteSettings) {
        database.userDao.apply {
            settings.toggles.toToggleItems().forEach {
                insertSetting(it)
            }
            settings.support.toSupportItem(converter).run {
                insertSupport(this)
            }
            settings.cashbacks.map {
                it.toCashbackItem()
            }.run {
                insertCashbacks(this)
            }
        }
    }
}
