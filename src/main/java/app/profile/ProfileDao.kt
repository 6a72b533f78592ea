/*
 * Room access to profile_table, all suspending and each keyed by userId: delete rows, insert a
 * row, or read at most one row.
 */
package app.profile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProfileDao {

    @Query("DELETE FROM profile_table WHERE userId = :userId")
    suspend fun deleteByUserId(userId: String)

    /**
     * REPLACE only acts on a primary-key clash, so an entity with a null id is added as a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profileEntity: ProfileEntity)

    @Query("SELECT * FROM profile_table WHERE userId = :userId")
    suspend fun findByUserId(userId: String): ProfileEntity?

}
