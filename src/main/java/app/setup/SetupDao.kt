/*
 * Room data access for the settings, support and cashbacks tables, with plain inserts, reads and
 * whole-table deletes.
 */
package app.setup

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SetupDao {
    @Insert
    suspend fun insertSetting(setting: SettingsEntity)

    @Query("DELETE FROM settings")
    suspend fun deleteSettings()

    @Insert
    suspend fun insertSupport(support: SupportEntity)

    /**
     * Returns one support row, with no order given, or null when the table is empty.
     */
    @Query("SELECT * FROM support LIMIT 1")
    suspend fun getSupport(): SupportEntity?

    @Query("DELETE FROM support")
    suspend fun deleteSupport()

    @Insert
    suspend fun insertCashbacks(cashbacks: List<CashbackEntity>)

    @Query("SELECT * FROM cashbacks")
    suspend fun getCashbacks(): List<CashbackEntity>

    @Query("DELETE FROM cashbacks")
    suspend fun deleteCashbacks()
}
