/*
 * Card storage operations: list by user email, save, and delete by id.
 */
package data.creditcard

import app.database.CreditCardEntity

interface CreditCardStore {
  fun getCardsByEmail(userEmail: String): List<CreditCardEntity>

  fun saveCard(creditCardEntity: CreditCardEntity)

  fun deleteCardById(id: Long)
}
