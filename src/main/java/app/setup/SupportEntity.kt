/*
 * Room row holding support details; every field is nullable, and the id is generated on insert
 * when null.
 */
package app.setup

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "support")
data class SupportEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var title: String? = null,
    var description: String? = null,
    var timeZone: String? = null,
    var openingHours: String? = null,
    var channels: String? = null,
    var contact: String? = null
)
