/*
 * Room row for one preference, keyed by id and carrying its owner's userId.
 */
package preferences

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PreferenceEntity(
    @PrimaryKey
    val id: String,
    val userId: String,
    val position: Int,
    val name: String,
    val image: String,
    val value: Boolean
)
