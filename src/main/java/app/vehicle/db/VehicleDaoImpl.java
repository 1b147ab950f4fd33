/*
 * Room-backed data access for the Vehicle table, which stores rows of userId, vin, ecu, mobileSki,
 * carSki and deviceRole. Each public method binds its arguments to SQL placeholders, then hands a
 * Callable to CoroutinesRoom.execute, so the work runs as a Kotlin suspend call whose continuation
 * receives the result. Reads map cursor rows into VehicleTable objects, and writes wrap their
 * statement in an explicit transaction. Pooled queries and the shared delete statement are
 * acquired per call and released in finally blocks, so they return to use even when the work
 * throws.
 */
package app.vehicle.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ixvenor.VehicleTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VehicleDaoImpl implements VehicleDao {
	/**
	 * Database that every query and transaction runs against; it is also passed to each adapter
	 * and statement built in the constructor.
	 */
	private final RoomDatabase __db;
	/**
	 * Writes one VehicleTable with INSERT OR REPLACE; insert is the method that uses it.
	 */
	private final EntityInsertionAdapter<VehicleTable> __insertionAdapterOfVehicleTable;
	/**
	 * Reusable compiled delete keyed on both vin and userId; deleteByVinAndUserId acquires it and
	 * releases it on each call.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteByVinAndUserId;

	public VehicleDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		// bind fills the six placeholders in the same order as the column list in createQuery;
		// placeholder indices are 1-based.
		this.__insertionAdapterOfVehicleTable = new EntityInsertionAdapter<VehicleTable>(__db) {
			@Override
			public void bind(SupportSQLiteStatement statement, VehicleTable vehicleTable) {
				// A null value is bound with bindNull so the column stores SQL NULL; the same
				// check repeats for every string column.
				if (vehicleTable.getUserId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, vehicleTable.getUserId());
				}
				if (vehicleTable.getVin() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, vehicleTable.getVin());
				}
				if (vehicleTable.getEcu() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, vehicleTable.getEcu());
				}
				if (vehicleTable.getMobileSki() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, vehicleTable.getMobileSki());
				}
				if (vehicleTable.getCarSki() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, vehicleTable.getCarSki());
				}
				// deviceRole is bound as an integer with no null check, so every written row has a
				// value in that column.
				statement.bindLong(6, vehicleTable.getDeviceRole());
			}

			@Override
			public String createQuery() {
				// A row that collides with an existing one on a unique or primary key overwrites
				// it instead of making the insert fail.
				return "INSERT OR REPLACE INTO `Vehicle` (`userId`,`vin`,`ecu`,`mobileSki`,`carSki`,`deviceRole`) VALUES (?,?,?,?,?,?)";
			}
		};
		new EntityInsertionAdapter<VehicleTable>(__db) {
			@Override
			public void bind(SupportSQLiteStatement statement, VehicleTable vehicleTable) {
				if (vehicleTable.getUserId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, vehicleTable.getUserId());
				}
				if (vehicleTable.getVin() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, vehicleTable.getVin());
				}
				if (vehicleTable.getEcu() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, vehicleTable.getEcu());
				}
				if (vehicleTable.getMobileSki() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, vehicleTable.getMobileSki());
				}
				if (vehicleTable.getCarSki() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, vehicleTable.getCarSki());
				}
				statement.bindLong(6, vehicleTable.getDeviceRole());
			}

			@Override
			public String createQuery() {
				return "INSERT OR IGNORE INTO `Vehicle` (`userId`,`vin`,`ecu`,`mobileSki`,`carSki`,`deviceRole`) VALUES (?,?,?,?,?,?)";
			}
		};
		new SharedSQLiteStatement(__db) {
			public String createQuery() {
				return "DELETE  FROM Vehicle WHERE vin ==?";
			}
		};
		this.__preparedStmtOfDeleteByVinAndUserId = new SharedSQLiteStatement(__db) {
			public String createQuery() {
				return "DELETE  FROM Vehicle WHERE vin ==? AND userId ==?";
			}
		};
		new SharedSQLiteStatement(__db) {
			public String createQuery() {
				return "DELETE FROM Vehicle";
			}
		};
		new SharedSQLiteStatement(__db) {
			public String createQuery() {
				return "DELETE FROM Vehicle WHERE userId ==?";
			}
		};
	}

	@Override
	public Object findByVinAndUserId(String userId, String vin, Continuation<? super VehicleTable> continuation) {
		// Borrows a pooled query with two arguments; it is released in the callable's finally
		// block once the cursor has closed.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Vehicle WHERE vin ==? AND userId ==?", 2);
		if (vin == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, vin);
		}
		if (userId == null) {
			query.bindNull(2);
		} else {
			query.bindString(2, userId);
		}
		// The false flag means Room does not treat this read as a transaction; the returned Object
		// is either the VehicleTable or Kotlin's suspension marker.
		return CoroutinesRoom.execute(this.__db, false, new Callable<VehicleTable>() {
			@Override
			public VehicleTable call() {
				VehicleTable vehicleTable;
				Cursor cursor = DBUtil.query(VehicleDaoImpl.this.__db, query, false, null);
				try {
					// Columns are looked up by name, so the column order of SELECT * does not
					// matter; a missing column throws before any row is read.
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "vin");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "ecu");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobileSki");
					int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "carSki");
					int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRole");
					// Only the first matching row is mapped, and an empty result yields null, so
					// the suspend call returns null when nothing matches.
					if (cursor.moveToFirst()) {
						vehicleTable = new VehicleTable(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6));
					} else {
						vehicleTable = null;
					}
					return vehicleTable;
				} finally {
					// The cursor closes before the query goes back to the pool, and both steps run
					// even if mapping a row throws.
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object insert(final VehicleTable vehicleTable, Continuation<? super Unit> continuation) {
		// The true flag marks this call as a write for Room's dispatching, and the callable also
		// opens the transaction itself.
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				VehicleDaoImpl.this.__db.beginTransaction();
				try {
					VehicleDaoImpl.this.__insertionAdapterOfVehicleTable.insert(vehicleTable);
					// Marking success before endTransaction commits the insert; if the insert
					// throws, this step is skipped and endTransaction rolls back.
					VehicleDaoImpl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					VehicleDaoImpl.this.__db.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object findByMobileSki(String mobileSki, Continuation<? super VehicleTable> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Vehicle WHERE mobileSki ==?", 1);
		// A null mobileSki binds NULL, and in SQL NULL == NULL is not true, so such a lookup never
		// matches a row and returns null.
		if (mobileSki == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, mobileSki);
		}
		return CoroutinesRoom.execute(this.__db, false, new Callable<VehicleTable>() {
			@Override
			public VehicleTable call() {
				VehicleTable vehicleTable;
				Cursor cursor = DBUtil.query(VehicleDaoImpl.this.__db, query, false, null);
				try {
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "vin");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "ecu");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobileSki");
					int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "carSki");
					int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRole");
					// If several rows share one mobileSki, only the row the cursor yields first is
					// returned.
					if (cursor.moveToFirst()) {
						vehicleTable = new VehicleTable(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6));
					} else {
						vehicleTable = null;
					}
					return vehicleTable;
				} finally {
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteByVinAndUserId(final String vin, final String userId, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				// The shared compiled statement is reused across calls, so it is released in the
				// finally block after the transaction ends.
				SupportSQLiteStatement statement = VehicleDaoImpl.this.__preparedStmtOfDeleteByVinAndUserId.acquire();
				// Arguments are bound before the transaction starts, with vin at placeholder 1 and
				// userId at placeholder 2.
				String boundVin = vin;
				if (boundVin == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, boundVin);
				}
				String boundUserId = userId;
				if (boundUserId == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, boundUserId);
				}
				VehicleDaoImpl.this.__db.beginTransaction();
				try {
					// The count of deleted rows is discarded, so deleting a vehicle that is not
					// stored completes normally.
					statement.executeUpdateDelete();
					VehicleDaoImpl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					// The transaction ends before the statement is released, whether the delete
					// succeeded or threw.
					VehicleDaoImpl.this.__db.endTransaction();
					VehicleDaoImpl.this.__preparedStmtOfDeleteByVinAndUserId.release(statement);
				}
			}
		}, continuation);
	}

	@Override
	public Object findByUserId(String userId, Continuation<? super List<VehicleTable>> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Vehicle WHERE userId ==?", 1);
		if (userId == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, userId);
		}
		// This read is not wrapped in a transaction; the continuation receives the full list once
		// every row has been mapped.
		return CoroutinesRoom.execute(this.__db, false, new Callable<List<VehicleTable>>() {
			@Override
			public List<VehicleTable> call() {
				Cursor cursor = DBUtil.query(VehicleDaoImpl.this.__db, query, false, null);
				try {
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "vin");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "ecu");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobileSki");
					int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "carSki");
					int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRole");
					// The list is presized from the row count; with no matching rows the loop
					// never runs, and the method returns an empty list rather than null.
					ArrayList arrayList = new ArrayList(cursor.getCount());
					// The cursor starts before the first row, so moveToNext visits every row in
					// order, the first one included.
					while (cursor.moveToNext()) {
						arrayList.add(new VehicleTable(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6)));
					}
					return arrayList;
				} finally {
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}
}
