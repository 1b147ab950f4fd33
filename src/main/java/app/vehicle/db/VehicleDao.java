package app.vehicle.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ixvenor.VehicleTable;

/**
 * Seen from Java these are Kotlin suspend functions. Each returns either the result or the
 * suspension marker, and a suspended result arrives through the continuation.
 */
public interface VehicleDao {
	/**
	 * Takes userId before vin, while deleteByVinAndUserId takes vin first.
	 */
	public Object findByVinAndUserId(String userId, String vin, Continuation<? super VehicleTable> continuation);

	public Object findByMobileSki(String mobileSki, Continuation<? super VehicleTable> continuation);

	public Object findByUserId(String userId, Continuation<? super List<VehicleTable>> continuation);

	public Object deleteByVinAndUserId(String vin, String userId, Continuation<? super Unit> continuation);

	public Object insert(VehicleTable vehicleTable, Continuation<? super Unit> continuation);
}
