/*
 * Backs SwiftDatabase with hand-written SQL on the SupportSQLiteOpenHelper that Room supplies.
 * createOpenHelper creates the seven tables in TABLES, and each DAO is built lazily on the
 * database it belongs to. Every DAO call goes through the private read, write and insert
 * extensions. These switch to Dispatchers.IO and take the readable or writable database from
 * openHelper, so the SQL runs off the caller's dispatcher. Reads turn each cursor row into an
 * entity through the str, long, double and bool Cursor helpers, keyed by column name. NAMES is the
 * shared list of table names used to drop, clear and track tables.
 */
package com.ellaria.mercadocarne.client.services

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.sales.SalesDao
import app.data.sales.SalesEntity
import app.profile.ProfileDao
import app.profile.ProfileEntity
import app.setup.CashbackEntity
import app.setup.SettingsEntity
import app.setup.SetupDao
import app.setup.SupportEntity
import app.store.StoreDao
import app.store.StoreEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.PreferenceDao
import preferences.PreferenceEntity

/**
 * What Room's compiler would generate for SwiftDatabase (the build runs no annotation processor):
 * the tables of its entities and its DAOs. Room.databaseBuilder finds this class by its name.
 * The queries are the DAOs' own texts; SQLite binds their :named parameters in order of first use.
 */
@Suppress("ClassName")
class SwiftDatabase_Impl : SwiftDatabase() {

    /**
     * Each DAO is created on first access and reused afterwards; by lazy synchronizes that first
     * creation, so concurrent callers get the same instance.
     */
    override val catalogDao: PreferenceDao by lazy { PreferenceDaoImpl(this) }
    override val userDao: SetupDao by lazy { SetupDaoImpl(this) }
    override val settingsDao: StoreDao by lazy { StoreDaoImpl(this) }
    private val salesDao: SalesDao by lazy { SalesDaoImpl(this) }
    private val profileDao: ProfileDao by lazy { ProfileDaoImpl(this) }

    /**
     * The sales and profile DAOs are private fields reached only through these two functions,
     * which hand out the same lazily built object on every call.
     */
    override fun getOrderDao(): SalesDao = salesDao
    override fun profileDao(): ProfileDao = profileDao

    /**
     * Room calls this while building the database; the callback's VERSION is compared with the
     * version stored in the file to choose onCreate, onUpgrade or onDowngrade.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = object : SupportSQLiteOpenHelper.Callback(VERSION) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs for a new database file; IF NOT EXISTS in every statement also lets
                // onUpgrade run it again after dropping.
                TABLES.forEach { db.execSQL(it) }
            }

            // Built with fallbackToDestructiveMigration: a version change starts from empty tables.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // IF EXISTS keeps this from failing on a table that an older file never had.
                NAMES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                onCreate(db)
            }

            // A downgrade takes the same path, so the tables are dropped and recreated empty.
            override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
                onUpgrade(db, oldVersion, newVersion)
        }
        // config.name is the file name given to the builder; a null name (an in-memory builder)
        // gives a database that lives only while it is open.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    /**
     * The tracker knows only the tables named in NAMES; a table left out of it would not be
     * observed.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *NAMES)

    /**
     * Deletes rows but keeps the tables; for the AUTOINCREMENT tables SQLite keeps the
     * sqlite_sequence counters, so new ids continue after the old highest one.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        NAMES.forEach { db.execSQL("DELETE FROM `$it`") }
    }

    private companion object {
        /**
         * Raising this number makes an existing file go through onUpgrade, which drops and
         * recreates every table.
         */
        const val VERSION = 1
        /**
         * Must name each table that TABLES creates (seven of them), since onUpgrade,
         * clearAllTables and the invalidation tracker see only these names.
         */
        val NAMES = arrayOf("PreferenceEntity", "settings", "support", "cashbacks", "stores", "sales", "profile_table")
        /**
         * The DAO readers rely on these column rules: str(...)!! is used only on NOT NULL TEXT
         * columns, and double and bool read only NOT NULL columns, so none of them meets SQL NULL.
         */
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `PreferenceEntity` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `support` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `timeZone` TEXT, `openingHours` TEXT, `channels` TEXT, `contact` TEXT)",
            "CREATE TABLE IF NOT EXISTS `cashbacks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageUrl` TEXT NOT NULL, `promotionName` TEXT NOT NULL, `appPage` TEXT NOT NULL, `title` TEXT NOT NULL, `caption` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `stores` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `zip_code` TEXT, `state` TEXT, `city` TEXT, `neighborhood` TEXT, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `week_time` TEXT, `weekend_time` TEXT, `holiday_time` TEXT, `parking` INTEGER NOT NULL, `withdraw` INTEGER NOT NULL, `store_code` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sales` (`id` INTEGER, `title` TEXT, `footer` TEXT, `time_zone` TEXT, `openingHours` TEXT, `contact` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profile_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `qrCode` TEXT)",
        )
    }
}

/**
 * Binds args in order to the statement's parameters and maps each row through row; use closes the
 * cursor even if row throws, and a query with no rows gives an empty list.
 */
private suspend fun <T> SwiftDatabase.read(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> =
    withContext(Dispatchers.IO) {
        openHelper.readableDatabase.query(sql, args).use { c ->
            val rows = ArrayList<T>()
            while (c.moveToNext()) rows.add(row(c))
            rows
        }
    }

/**
 * Used for the DELETE statements, which return no rows; args are bound as in read.
 */
private suspend fun SwiftDatabase.write(sql: String, vararg args: Any?) = withContext(Dispatchers.IO) {
    openHelper.writableDatabase.execSQL(sql, args)
}

/**
 * conflict is a SQLiteDatabase CONFLICT_ constant that decides what happens to a row whose primary
 * key already exists. CONFLICT_REPLACE deletes the old row and inserts the new one; CONFLICT_ABORT
 * stops the statement with a constraint error. The new row id is discarded.
 */
private suspend fun SwiftDatabase.insert(table: String, conflict: Int, values: ContentValues) {
    withContext(Dispatchers.IO) { openHelper.writableDatabase.insert(table, conflict, values) }
}

/**
 * str and long give null for SQL NULL; getColumnIndexOrThrow throws IllegalArgumentException when
 * the column is absent from the result, so every name must match a CREATE TABLE column.
 */
private fun Cursor.str(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
private fun Cursor.long(column: String): Long? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
/**
 * double and bool don't check for NULL; bool counts any non-zero integer as true, for example the
 * 1 stored for a true value.
 */
private fun Cursor.double(column: String): Double = getDouble(getColumnIndexOrThrow(column))
private fun Cursor.bool(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

private class PreferenceDaoImpl(private val db: SwiftDatabase) : PreferenceDao {
    /**
     * CONFLICT_REPLACE makes a second save with the same id overwrite the first row; the Boolean
     * value is stored as 1 or 0.
     */
    override suspend fun savePreference(entity: PreferenceEntity) = db.insert(
        "PreferenceEntity", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", entity.id); put("userId", entity.userId); put("position", entity.position)
            put("name", entity.name); put("image", entity.image); put("value", entity.value)
        }
    )

    override suspend fun deleteAll() = db.write("DELETE FROM PreferenceEntity")

    override suspend fun findAll() = db.read("SELECT * FROM PreferenceEntity") { it.toPreference() }

    /**
     * Returns only the rows saved for that user id; when there are none it gives an empty list.
     */
    override suspend fun findAllByUserId(userId: String) =
        db.read("SELECT * FROM PreferenceEntity WHERE userId = :userId", userId) { it.toPreference() }

    /**
     * position is stored as INTEGER and read as a Long, then narrowed to Int.
     */
    private fun Cursor.toPreference() = PreferenceEntity(
        id = str("id")!!, userId = str("userId")!!, position = long("position")!!.toInt(),
        name = str("name")!!, image = str("image")!!, value = bool("value")
    )
}

private class SetupDaoImpl(private val db: SwiftDatabase) : SetupDao {
    /**
     * CONFLICT_ABORT means inserting a key that is already stored fails instead of replacing it,
     * so a stored key can only be written again after deleteSettings.
     */
    override suspend fun insertSetting(setting: SettingsEntity) = db.insert(
        "settings", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("key", setting.key); put("status", setting.status)
        }
    )

    override suspend fun deleteSettings() = db.write("DELETE FROM settings")

    override suspend fun insertSupport(support: SupportEntity) = db.insert(
        "support", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            // A null id is left out so that AUTOINCREMENT picks the next id; a given id is stored
            // as is and, under CONFLICT_ABORT, fails if it is taken.
            support.id?.let { put("id", it) }
            put("title", support.title); put("description", support.description); put("timeZone", support.timeZone)
            put("openingHours", support.openingHours); put("channels", support.channels); put("contact", support.contact)
        }
    )

    /**
     * LIMIT 1 with firstOrNull gives the first stored row, or null when the table is empty.
     */
    override suspend fun getSupport() = db.read("SELECT * FROM support LIMIT 1") {
        SupportEntity(
            id = it.long("id"), title = it.str("title"), description = it.str("description"),
            timeZone = it.str("timeZone"), openingHours = it.str("openingHours"),
            channels = it.str("channels"), contact = it.str("contact")
        )
    }.firstOrNull()

    override suspend fun deleteSupport() = db.write("DELETE FROM support")

    /**
     * Each cashback is a separate insert, so an abort on one item leaves the items before it
     * stored; an empty list inserts nothing.
     */
    override suspend fun insertCashbacks(cashbacks: List<CashbackEntity>) = cashbacks.forEach { cashback ->
        db.insert("cashbacks", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            cashback.id?.let { put("id", it) }
            put("imageUrl", cashback.imageUrl); put("promotionName", cashback.promotionName)
            put("appPage", cashback.appPage); put("title", cashback.title); put("caption", cashback.caption)
            put("backgroundColor", cashback.backgroundColor)
        })
    }

    override suspend fun getCashbacks() = db.read("SELECT * FROM cashbacks") {
        CashbackEntity(
            id = it.long("id"), imageUrl = it.str("imageUrl")!!, promotionName = it.str("promotionName")!!,
            appPage = it.str("appPage")!!, title = it.str("title")!!, caption = it.str("caption")!!,
            backgroundColor = it.str("backgroundColor")!!
        )
    }

    override suspend fun deleteCashbacks() = db.write("DELETE FROM cashbacks")
}

private class StoreDaoImpl(private val db: SwiftDatabase) : StoreDao {
    override suspend fun clear() = db.write("DELETE FROM stores")

    /**
     * A store whose id is already present replaces that row; a store without an id always gets a
     * new row.
     */
    override suspend fun insert(store: StoreEntity) = db.insert(
        "stores", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            store.id?.let { put("id", it) }
            put("name", store.name); put("zip_code", store.zipCode); put("state", store.state); put("city", store.city)
            put("neighborhood", store.neighborhood); put("address", store.address)
            put("latitude", store.latitude); put("longitude", store.longitude)
            put("week_time", store.weekTime); put("weekend_time", store.weekendTime); put("holiday_time", store.holidayTime)
            put("parking", store.parking); put("withdraw", store.withdraw); put("store_code", store.storeCode)
        }
    )

    /**
     * first() throws NoSuchElementException when no store has exactly this name; when several do,
     * the first row SQLite yields wins.
     */
    override suspend fun getStore(name: String) =
        db.read("SELECT * FROM stores WHERE name = :name", name) { it.toStore() }.first()

    /**
     * dist is the squared difference in degrees, which is enough for ordering because squaring
     * keeps the order. For example, a store 0.1 degree off in both latitude and longitude scores
     * 0.01 + 0.01 = 0.02. :latitude, :longitude and :name bind as the first, second and third
     * parameters, matching the argument order. The pattern matches the text anywhere in name or
     * address, and % or _ in name act as wildcards. An empty name matches every store whose name
     * or address isn't NULL.
     */
    override suspend fun searchStores(name: String, latitude: Double, longitude: Double) = db.read(
        "SELECT *, ((latitude - :latitude) * (latitude - :latitude) + (longitude - :longitude) * (longitude - :longitude)) as dist " +
            "FROM stores " +
            "WHERE name LIKE '%' || :name || '%' OR address LIKE '%' || :name || '%' " +
            "ORDER BY dist",
        latitude, longitude, name
    ) { it.toStore() }

    /**
     * Pages through stores by the same squared distance: limit 10 with offset 20 returns the 21st
     * to 30th nearest stores.
     */
    override suspend fun nearestStores(latitude: Double, longitude: Double, limit: Int, offset: Int) = db.read(
        "SELECT *, ((latitude - :latitude) * (latitude - :latitude) + (longitude - :longitude) * (longitude - :longitude)) as dist " +
            "FROM stores ORDER BY dist " +
            "LIMIT :limit OFFSET :offset",
        latitude, longitude, limit, offset
    ) { it.toStore() }

    /**
     * sortType 0 orders by id and 1 by name; for any other value the CASE yields NULL on every
     * row, which leaves the order to SQLite.
     */
    override suspend fun orderedStores(sortType: Int, limit: Int) = db.read(
        "SELECT * FROM stores ORDER BY CASE :sortType " +
            "WHEN 0 THEN id " +
            "WHEN 1 THEN name " +
            "END " +
            "LIMIT :limit",
        sortType, limit
    ) { it.toStore() }

    override suspend fun getAllStores() = db.read("SELECT * FROM stores") { it.toStore() }

    override suspend fun nearbyStores(latitude: Double, longitude: Double) = db.read(
        "SELECT * FROM stores WHERE latitude = :latitude AND longitude = :longitude", latitude, longitude
    ) { it.toStore() }

    /**
     * Runs the same query as nearbyStores and returns the same result.
     */
    override suspend fun storesNearLocation(latitude: Double, longitude: Double) = nearbyStores(latitude, longitude)

    /**
     * Reads the stores table's snake_case column names, not the entity's property names.
     */
    private fun Cursor.toStore() = StoreEntity(
        id = long("id"), name = str("name"), zipCode = str("zip_code"), state = str("state"), city = str("city"),
        neighborhood = str("neighborhood"), address = str("address"),
        latitude = double("latitude"), longitude = double("longitude"),
        weekTime = str("week_time"), weekendTime = str("weekend_time"), holidayTime = str("holiday_time"),
        parking = bool("parking"), withdraw = bool("withdraw"), storeCode = str("store_code")
    )
}

private class SalesDaoImpl(private val db: SwiftDatabase) : SalesDao {
    override suspend fun deleteAll() = db.write("DELETE FROM sales")

    /**
     * CONFLICT_REPLACE keeps one row per id, overwriting an earlier save with the same id.
     */
    override suspend fun insertSales(sales: SalesEntity) = db.insert(
        "sales", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", sales.id); put("title", sales.title); put("footer", sales.footer)
            put("time_zone", sales.timeZone); put("openingHours", sales.openingHours); put("contact", sales.contact)
        }
    )

    /**
     * Gives the first row, or null when nothing is stored.
     */
    override suspend fun getSales() = db.read("SELECT * FROM sales LIMIT 1") {
        SalesEntity(
            id = it.long("id"), title = it.str("title"), footer = it.str("footer"),
            timeZone = it.str("time_zone"), openingHours = it.str("openingHours"), contact = it.str("contact")
        )
    }.firstOrNull()
}

private class ProfileDaoImpl(private val db: SwiftDatabase) : ProfileDao {
    /**
     * Removes every row with this userId; other users' rows stay.
     */
    override suspend fun deleteByUserId(userId: String) =
        db.write("DELETE FROM profile_table WHERE userId = :userId", userId)

    /**
     * Only a matching id triggers REPLACE: userId has no unique constraint, so inserting again for
     * the same user without an id adds a second row.
     */
    override suspend fun insert(profileEntity: ProfileEntity) = db.insert(
        "profile_table", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            profileEntity.id?.let { put("id", it) }
            put("userId", profileEntity.userId); put("qrCode", profileEntity.qrCode)
        }
    )

    /**
     * Returns the first matching row, or null when the user has none.
     */
    override suspend fun findByUserId(userId: String) =
        db.read("SELECT * FROM profile_table WHERE userId = :userId", userId) {
            ProfileEntity(id = it.long("id"), userId = it.str("userId"), qrCode = it.str("qrCode"))
        }.firstOrNull()
}
