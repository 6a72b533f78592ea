/*
 * Room row for profile_table pairing a userId with a QR code string; a null id is generated on
 * insert.
 */
package app.profile

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile_table")
data class ProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val userId: String? = null,
    val qrCode: String? = null
)
