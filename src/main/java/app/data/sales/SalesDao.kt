/*
 * Room access to the sales table: wipe it, insert or replace one row by primary key, or read back
 * a single row.
 */
package app.data.sales

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SalesDao {

    @Query("DELETE FROM sales")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSales(sales: SalesEntity)

    @Query("SELECT * FROM sales LIMIT 1")
    suspend fun getSales(): SalesEntity?
}
