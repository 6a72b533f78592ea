/*
 * Defines the Room row for the stores table, which the DAO's queries read and write.
 */
package app.store

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stores")
data class StoreEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    val name: String? = null,
    @ColumnInfo(name = "zip_code")
    val zipCode: String? = null,
    val state: String? = null,
    val city: String? = null,
    val neighborhood: String? = null,
    val address: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @ColumnInfo(name = "week_time")
    val weekTime: String? = null,
    @ColumnInfo(name = "weekend_time")
    val weekendTime: String? = null,
    @ColumnInfo(name = "holiday_time")
    val holidayTime: String? = null,
    val parking: Boolean = false,
    val withdraw: Boolean = false,
    @ColumnInfo(name = "store_code")
    val storeCode: String? = null,
)
