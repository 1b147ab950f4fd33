/*
 * Suspending storage access for vehicle rows, looked up by user id, VIN or mobile SKI.
 */
package app.vehicle.db

import ixvenor.VehicleTable

interface VehicleDao {
	/**
	 * Takes userId before vin, while deleteByVinAndUserId takes vin first.
	 */
	suspend fun findByVinAndUserId(userId: String, vin: String): VehicleTable?

	suspend fun findByMobileSki(mobileSki: String): VehicleTable?

	suspend fun findByUserId(userId: String): List<VehicleTable>

	suspend fun deleteByVinAndUserId(vin: String, userId: String)

	suspend fun insert(vehicleTable: VehicleTable)
}
