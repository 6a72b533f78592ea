/*
 * Room row for the sales table, where every column is nullable.
 */
package app.data.sales

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sales")
data class SalesEntity(
        @PrimaryKey @ColumnInfo(name = "id") var id: Long? = null,
        @ColumnInfo(name = "title") var title: String? = null,
        @ColumnInfo(name = "footer") val footer: String? = null,
        @ColumnInfo(name = "time_zone") var timeZone: String? = null,
        @ColumnInfo(name = "openingHours") var openingHours: String? = null,
        @ColumnInfo(name = "contact") var contact: String? = null
)
