/*
 * Implements AirQualityGateway on top of an AirQualityApi and is constructed with vehicle data.
 */
package airquality

import id.VehicleData

class AirQualityRepository(private val api: AirQualityApi, vehicleData: VehicleData) : AirQualityGateway
