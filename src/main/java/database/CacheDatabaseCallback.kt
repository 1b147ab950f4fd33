package database

import androidx.room.RoomDatabase

/**
 * The callback the SDK's cache database is built with; it adds nothing to Room's own work.
 */
object CacheDatabaseCallback : RoomDatabase.Callback()
