package com.ellaria.easypay.core.database

import androidx.room.RoomDatabase
import persistence.AddressDao

/**
 * Callers obtain AddressDao through dao(); this type declares no other access.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): AddressDao
}
