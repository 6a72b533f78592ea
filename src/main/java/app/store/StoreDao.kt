/*
 * Declares the Room queries on the stores table. Two of them rank rows by dist, the squared
 * difference in degrees between a row's coordinates and the given point, so the nearest rows come
 * first without taking a square root.
 */
package app.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StoreDao {
    @Query("DELETE FROM stores")
    suspend fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(store: StoreEntity)

    @Query("SELECT * FROM stores WHERE name = :name")
    suspend fun getStore(name: String): StoreEntity

    /**
     * For a row at (1, 2) and a query point (0, 0), dist is 1 + 4 = 5. The name is wrapped in %
     * wildcards and tested against both name and address, so an empty name matches any row whose
     * name or address is non-null.
     */
    @Query(
        "SELECT *, ((latitude - :latitude) * (latitude - :latitude) + (longitude - :longitude) * (longitude - :longitude)) as dist " +
        "FROM stores " +
        "WHERE name LIKE '%' || :name || '%' OR address LIKE '%' || :name || '%' " +
        "ORDER BY dist"
    )
    suspend fun searchStores(
        name: String,
        latitude: Double,
        longitude: Double,
    ): List<StoreEntity>

    /**
     * Pages through all rows in dist order: a limit of 20 with an offset of 40 returns the 41st to
     * 60th nearest rows.
     */
    @Query(
        "SELECT *, ((latitude - :latitude) * (latitude - :latitude) + (longitude - :longitude) * (longitude - :longitude)) as dist " +
        "FROM stores ORDER BY dist " +
        "LIMIT :limit OFFSET :offset"
    )
    suspend fun nearestStores(
        latitude: Double,
        longitude: Double,
        limit: Int,
        offset: Int,
    ): List<StoreEntity>

    // sortType 0 keeps insertion order, 1 sorts by name
    @Query(
        "SELECT * FROM stores ORDER BY CASE :sortType " +
            "WHEN 0 THEN id " +
            "WHEN 1 THEN name " +
        "END " +
        "LIMIT :limit"
    )
    /**
     * Any sortType other than 0 or 1 makes the CASE give NULL for every row, which leaves the
     * order undefined.
     */
    suspend fun orderedStores(
        sortType: Int,
        limit: Int,
    ): List<StoreEntity>

    @Query("SELECT * FROM stores")
    suspend fun getAllStores(): List<StoreEntity>

    /**
     * Matches only rows whose coordinates equal the given values exactly.
     */
    @Query("SELECT * FROM stores WHERE latitude = :latitude AND longitude = :longitude")
    suspend fun nearbyStores(
        latitude: Double,
        longitude: Double,
    ): List<StoreEntity>

    @Query("SELECT * FROM stores WHERE latitude = :latitude AND longitude = :longitude")
    suspend fun storesNearLocation(
        latitude: Double,
        longitude: Double,
    ): List<StoreEntity>
}
