/*
 * Room queries for stored preference rows: inserting one, listing all rows or one user's rows, and
 * clearing the table. Saving a row whose id already exists replaces it.
 */
package preferences

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PreferenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePreference(entity: PreferenceEntity)

    @Query(value = "DELETE FROM PreferenceEntity")
    suspend fun deleteAll()

    @Query(value = "SELECT * FROM PreferenceEntity")
    suspend fun findAll(): List<PreferenceEntity>

    @Query(value = "SELECT * FROM PreferenceEntity WHERE userId = :userId")
    suspend fun findAllByUserId(userId: String): List<PreferenceEntity>

}
