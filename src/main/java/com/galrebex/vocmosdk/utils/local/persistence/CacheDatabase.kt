/*
 * Abstract Room database whose cacheDao accessor returns the VehicleDao.
 */
package com.galrebex.vocmosdk.utils.local.persistence

import androidx.room.RoomDatabase

import app.vehicle.db.VehicleDao

abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): VehicleDao
}
