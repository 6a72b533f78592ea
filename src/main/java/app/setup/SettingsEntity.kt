/*
 * Room row storing one boolean setting status under a unique key.
 */
package app.setup

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class SettingsEntity(
    @PrimaryKey var key: String,
    var status: Boolean
)
