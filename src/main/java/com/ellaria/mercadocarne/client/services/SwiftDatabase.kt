package com.ellaria.mercadocarne.client.services

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import preferences.PreferenceDao
import app.profile.ProfileDao
import app.data.sales.SalesDao
import app.setup.SetupDao
import app.store.StoreDao

abstract class SwiftDatabase : RoomDatabase() {
    abstract fun getCatalogDao(): PreferenceDao
    abstract fun getUserDao(): SetupDao
    abstract fun getSettingsDao(): StoreDao
    abstract fun getOrderDao(): SalesDao
    abstract fun getCartDao(): ProfileDao

    companion object {
        /**
         * Volatile so a write made inside the lock is seen by threads that read INSTANCE without
         * locking.
         */
        @Volatile
        private var INSTANCE: SwiftDatabase? = null

        fun getDatabase(context: Context): SwiftDatabase {
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the long-lived singleton from holding an Activity.
                val instance = Room.databaseBuilder(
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
