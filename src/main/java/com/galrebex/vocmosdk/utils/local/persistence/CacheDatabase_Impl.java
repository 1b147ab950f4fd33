/*
 * Room's open helper for the cache database. It creates the Vehicle table and its index on first
 * open and records the identity hash in Room's master table. On each open, it hands the database
 * to the invalidation tracker, which watches the Vehicle table. clearAllTables empties that table
 * in a transaction off the main thread, and cacheDao lazily builds one VehicleDaoImpl that all
 * callers share.
 */
package com.galrebex.vocmosdk.utils.local.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.vehicle.db.VehicleDao;
import app.vehicle.db.VehicleDaoImpl;

/**
 * The database Room builds for CacheDatabase (version 2): one Vehicle table, keyed by vin and
 * userId, whose columns are the fields of VehicleTable.
 */
public final class CacheDatabase_Impl extends CacheDatabase {
	/**
	 * Stored in Room's master table when the tables are created, and checked against the stored
	 * value each time the database opens.
	 */
	private static final String IDENTITY_HASH = "cachedb-vehicle-2";

	private volatile VehicleDao _vehicleDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
			@Override
			public void createAllTables(SupportSQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`userId` TEXT NOT NULL, `vin` TEXT NOT NULL, `ecu` TEXT NOT NULL, `mobileSki` TEXT, `carSki` TEXT, `deviceRole` INTEGER NOT NULL, PRIMARY KEY(`vin`, `userId`))");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Vehicle_vin_userId` ON `Vehicle` (`vin`, `userId`)");
				db.execSQL(RoomMasterTable.CREATE_QUERY);
				db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
			}

			@Override
			public void onCreate(SupportSQLiteDatabase db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db) {
				// Keeps the opened database for the base class and starts change tracking on the
				// Vehicle table.
				mDatabase = db;
				internalInitInvalidationTracker(db);
			}
		}, IDENTITY_HASH, IDENTITY_HASH);
		return config.sqliteOpenHelperFactory.create(
				SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build());
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this, "Vehicle");
	}

	@Override
	public void clearAllTables() {
		super.assertNotMainThread();
		final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
		try {
			// The delete runs inside the base class's transaction, so it is applied in full or not
			// at all.
			super.beginTransaction();
			db.execSQL("DELETE FROM `Vehicle`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
		}
	}

	@Override
	public VehicleDao cacheDao() {
		// Double-checked locking: the volatile field lets later calls skip the lock, and the
		// second null check keeps two threads from each building a DAO.
		if (_vehicleDao == null) {
			synchronized (this) {
				if (_vehicleDao == null) {
					_vehicleDao = new VehicleDaoImpl(this);
				}
			}
		}
		return _vehicleDao;
	}
}
