/*
 * Room database with seven entity tables and version 1. Its DAOs are abstract members whose
 * implementations Room generates. getDatabase hands out one process-wide instance, and
 * exportSchema = false means no schema file is written.
 */
package com.ellaria.mercadocarne.client.services

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import preferences.PreferenceDao
import preferences.PreferenceEntity
import app.profile.ProfileDao
import app.profile.ProfileEntity
import app.data.sales.SalesDao
import app.data.sales.SalesEntity
import app.setup.CashbackEntity
import app.setup.SettingsEntity
import app.setup.SetupDao
import app.setup.SupportEntity
import app.store.StoreDao
import app.store.StoreEntity

@Database(
    entities = [PreferenceEntity::class, SettingsEntity::class, SupportEntity::class, CashbackEntity::class,
        StoreEntity::class, SalesEntity::class, ProfileEntity::class],
    version = 1,
    exportSchema = false
)
abstract class SwiftDatabase : RoomDatabase() {
    abstract val catalogDao: PreferenceDao
    abstract val userDao: SetupDao
    abstract val settingsDao: StoreDao
    abstract fun getOrderDao(): SalesDao
    abstract fun profileDao(): ProfileDao

    companion object {
        /**
         * Volatile makes an instance written under the lock visible to threads that read INSTANCE
         * outside it.
         */
        @Volatile
        private var INSTANCE: SwiftDatabase? = null

        fun getDatabase(context: Context): SwiftDatabase {
            // Double-checked locking: the unlocked read returns an existing instance quickly. The
            // second null check inside synchronized stops two threads that both saw null from each
            // building a database.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding on to the caller's
                // activity. If the stored version differs from this one and no migration exists,
                // fallbackToDestructiveMigration drops and recreates the tables, which loses their
                // data.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    SwiftDatabase::class.java,
                    "swift_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
