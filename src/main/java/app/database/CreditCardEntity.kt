package app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A card the user saved, kept per e-mail in the easypay AppDatabase. An id of 0 lets SQLite pick
 * the next one.
 */
@Entity(tableName = "credit_cards")
data class CreditCardEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val email: String,
    val cardHolder: String,
    val cardNumber: String,
    val cardExpirationDate: String,
    val cardCVC: String,
    val cardDocument: String
)
