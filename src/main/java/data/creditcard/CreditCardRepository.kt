/*
 * Backs CreditCardStore by passing each call straight to CreditCardDao, adding nothing.
 */
package data.creditcard

import app.database.CreditCardDao
import app.database.CreditCardEntity

class CreditCardRepository(private val creditCardDao: CreditCardDao) : CreditCardStore {
  /**
   * The email is handed over exactly as given, with no normalisation here.
   */
  override fun getCardsByEmail(userEmail: String): List<CreditCardEntity> {
    return creditCardDao.getCardsByEmail(userEmail)
  }

  override fun saveCard(creditCardEntity: CreditCardEntity) {
    creditCardDao.saveCard(creditCardEntity)
  }

  override fun deleteCardById(id: Long) {
    creditCardDao.deleteCardById(id)
  }
}
