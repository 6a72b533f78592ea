/*
 * Supplies AppDatabase's Room plumbing by hand. An open helper creates one credit_cards table at
 * schema version 1, and an invalidation tracker watches that table. A DAO reads and writes the
 * table with raw SQL through the open helper. The DAO is built lazily on first use and then shared
 * by every dao() call. Reads map each cursor row to a CreditCardEntity by column name, saves
 * replace a row with the same id, and deletes go by id.
 */
package com.ellaria.easypay.core.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.CreditCardDao
import app.database.CreditCardEntity

/**
 * What Room's compiler would generate for AppDatabase (the build runs no annotation processor).
 * Room.databaseBuilder finds this class by its name. The DAO's calls block: the database is built
 * with allowMainThreadQueries.
 */
@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {

    /**
     * lazy builds the DAO once, on the first dao() call.
     */
    private val creditCardDao: CreditCardDao by lazy { CreditCardDaoImpl(this) }

    override fun dao(): CreditCardDao = creditCardDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The version given here is the schema version the helper compares with the one stored in
        // the database file.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `credit_cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`email` TEXT NOT NULL, `cardHolder` TEXT NOT NULL, `cardNumber` TEXT NOT NULL, " +
                        "`cardExpirationDate` TEXT NOT NULL, `cardCVC` TEXT NOT NULL, `cardDocument` TEXT NOT NULL)"
                )
            }

            // Built with fallbackToDestructiveMigration: a version change starts from an empty table.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                db.execSQL("DROP TABLE IF EXISTS `credit_cards`")
                onCreate(db)
            }

            // A downgrade takes the same drop-and-recreate path. Without this override, the
            // callback's default onDowngrade would throw instead of opening the file.
            override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
                onUpgrade(db, oldVersion, newVersion)
        }
        // The factory from the builder's configuration opens the file named config.name with this
        // callback.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    /**
     * Tracks only credit_cards, the one table the schema creates.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "credit_cards")

    override fun clearAllTables() {
        // Removes the rows but keeps the table. With AUTOINCREMENT, new ids go on counting from
        // the highest one used.
        openHelper.writableDatabase.execSQL("DELETE FROM `credit_cards`")
    }
}

private class CreditCardDaoImpl(private val db: AppDatabase) : CreditCardDao {
    /**
     * userEmail is bound as the single argument; no matching card gives an empty list.
     */
    override fun getCardsByEmail(userEmail: String): List<CreditCardEntity> =
        db.openHelper.readableDatabase.query("SELECT * FROM credit_cards WHERE email = :userEmail", arrayOf(userEmail)).use { c ->
            val rows = ArrayList<CreditCardEntity>()
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // slot.
            while (c.moveToNext()) {
                rows.add(
                    CreditCardEntity(
                        id = c.getLong(c.getColumnIndexOrThrow("id")),
                        email = c.getString(c.getColumnIndexOrThrow("email")),
                        cardHolder = c.getString(c.getColumnIndexOrThrow("cardHolder")),
                        cardNumber = c.getString(c.getColumnIndexOrThrow("cardNumber")),
                        cardExpirationDate = c.getString(c.getColumnIndexOrThrow("cardExpirationDate")),
                        cardCVC = c.getString(c.getColumnIndexOrThrow("cardCVC")),
                        cardDocument = c.getString(c.getColumnIndexOrThrow("cardDocument"))
                    )
                )
            }
            // use closes the cursor once the list is built.
            rows
        }

    override fun saveCard(creditCardEntity: CreditCardEntity) {
        // CONFLICT_REPLACE makes a save with an existing id overwrite that row; saving id 5 twice
        // leaves one row 5 holding the second values.
        db.openHelper.writableDatabase.insert("credit_cards", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            // An id of 0 is "not set": SQLite picks the next one.
            if (creditCardEntity.id != 0L) put("id", creditCardEntity.id)
            put("email", creditCardEntity.email); put("cardHolder", creditCardEntity.cardHolder)
            put("cardNumber", creditCardEntity.cardNumber); put("cardExpirationDate", creditCardEntity.cardExpirationDate)
            put("cardCVC", creditCardEntity.cardCVC); put("cardDocument", creditCardEntity.cardDocument)
        })
    }

    override fun deleteCardById(id: Long) {
        // An id with no row deletes nothing.
        db.openHelper.writableDatabase.execSQL("DELETE FROM credit_cards WHERE id = :id", arrayOf(id))
    }
}
