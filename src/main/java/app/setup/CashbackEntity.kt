/*
 * Room table row for one cashback promotion; when id is left null, Room generates it on insert.
 */
package app.setup

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cashbacks")
data class CashbackEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    val imageUrl: String,
    val promotionName: String,
    val appPage: String,
    val title: String,
    val caption: String,
    val backgroundColor: String
)
