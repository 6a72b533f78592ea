package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Blocking calls: the AppDatabase that serves this DAO allows queries on the main thread.
 */
@Dao
interface CreditCardDao {
    @Query("SELECT * FROM credit_cards WHERE email = :userEmail")
    fun getCardsByEmail(userEmail: String): List<CreditCardEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCard(creditCardEntity: CreditCardEntity)

    @Query("DELETE FROM credit_cards WHERE id = :id")
    fun deleteCardById(id: Long)
}
