/*
 * Declares a Room database at version 1, with schema export off, that holds a single credit card
 * entity table and exposes its DAO.
 */
package com.ellaria.easypay.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.CreditCardDao
import app.database.CreditCardEntity

@Database(entities = [CreditCardEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): CreditCardDao
}
