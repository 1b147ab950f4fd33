package dallefen.analytics

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.CombustionType
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.vocmoanalytics.MessageType
import com.galrebex.vocmosdk.api.vocmoanalytics.ResponseType
import com.galrebex.vocmosdk.api.vocmoanalytics.VehicleType
import com.galrebex.vocmosdk.api.vocmoanalytics.DallefenAnalyticsIdentifiers
import com.galrebex.vocmosdk.api.vocmoanalytics.DallefenAnalyticsKeys
import com.galrebex.vocmosdk.business.carinformation.CarInformationHolder
import app.messaging.VocMessageView

/**
 * Responsible for building DallefenAnalyticsEvents based on request and responses
 * by looking up the current CarInformation.
 *
 * Currently only a limited set of ipfs/oids have been mapped
 */
internal class DallefenAnalyticsEventBuilder(private val carInformationHandler: CarInformationHolder) {

    /**
     * Builds an error event if @e is not null, else a success event
     * @param oidType event base name
     * @param e error object whose message is added if available, otherwise a success entry is added
     */
    fun buildResponseEvent(oidType: String, e: DallefenError? = null): DallefenAnalyticsEvent {
        // Oids not listed in eventNameForOid all share the name "Unknown Event", so they cannot be
        // told apart by name.
        val dallefenAnalyticsEvent = DallefenAnalyticsEvent(name = eventNameForOid(oidType))

        // Vehicle keys go in first, so the message type and outcome keys written after them win on
        // any key clash.
        dallefenAnalyticsEvent.parameters.putAll(buildVehicleInfo())
        dallefenAnalyticsEvent.parameters[DallefenAnalyticsKeys.MESSAGE_TYPE.rawValue] = MessageType.Response.name

        if (e == null) {
            // The outcome is carried by the key name (Success or Error), not by the value, so
            // consumers must check which key is present.
            dallefenAnalyticsEvent.parameters[ResponseType.Success.name] = DallefenAnalyticsKeys.EMPTY_STRING.rawValue
        } else {
            dallefenAnalyticsEvent.parameters[ResponseType.Error.name] = e.message
        }

        return dallefenAnalyticsEvent
    }

    /**
     * Find event name base name
     * then add values specific to the sendable
     * @param sendable that contains IPFS/Oid
     * @param type  ConnectionType representing how message will be sent to the vehicle
     */
    fun buildRequestEvent(sendable: VocMessageView, type: ConnectionType?): DallefenAnalyticsEvent {
        val dallefenAnalyticsEvent = DallefenAnalyticsEvent(name = eventNameForOid(sendable.dto.contentType.value))

        dallefenAnalyticsEvent.parameters.putAll(buildVehicleInfo())
        dallefenAnalyticsEvent.parameters[DallefenAnalyticsKeys.MESSAGE_TYPE.rawValue] = MessageType.Request.name

        // A null connection type still gets a fixed text, so every request event carries a channel
        // entry.
        if (type == null) {
            dallefenAnalyticsEvent.parameters[DallefenAnalyticsKeys.CHANNEL_TYPE.rawValue] = "No Channel available"
        } else {
            dallefenAnalyticsEvent.parameters[DallefenAnalyticsKeys.CHANNEL_TYPE.rawValue] = type.name
        }

        return dallefenAnalyticsEvent
    }

    /**
     * Build car information metadata
     * @return hashmap with car information data i.e. platform, vehicle type name and so on.
     */
    private fun buildVehicleInfo(): HashMap<String, String> {
        val result = HashMap<String, String>()
        val carInformation = carInformationHandler.getCarInformation()
        // Without car information the map stays empty and events carry no vehicle keys at all.
        if (carInformation != null) {
            // A string template renders a null platform as the text "null", e.g. name V60, no
            // platform, code 225 gives "V60 null (225)".
            result[DallefenAnalyticsKeys.VEHICLE_TYPE_NAME.rawValue] =
                "${carInformation.vehicleTypeName} ${carInformation.platform?.name} (${carInformation.vehicleTypeCode})"
            // A null platform yields the text "null" here as well, not an absent entry.
            result[DallefenAnalyticsKeys.CAR_PLATFORM.rawValue] = "${carInformation.platform?.name?.lowercase()}"
            result[DallefenAnalyticsKeys.CAR_MODEL_YEAR.rawValue] = carInformation.modelYear
            result[DallefenAnalyticsKeys.VEHICLE_TYPE.rawValue] =
                carInformation.vehicleTypeOf().name.lowercase()
        }
        return result
    }

    /**
     * Used to set event names, if event oid is not exitsing
     * *Unknown Event is set
     * @param oid String that represent IPFS/OID
     * @return String that represent the base name of the event
     * */
    private fun eventNameForOid(oid: String): String =  when (oid) {
        "1.3.6.1.4.1.37916.3.8.11.0.1.0" -> DallefenAnalyticsIdentifiers.UNPAIR.rawValue
        "1.3.6.1.4.1.37916.3.6.6.0.0.1" -> DallefenAnalyticsIdentifiers.LOCK_VEHICLE.rawValue
        "1.3.6.1.4.1.37916.3.6.7.0.0.1" -> DallefenAnalyticsIdentifiers.UNLOCK_VEHICLE.rawValue
        "1.3.6.1.4.1.37916.3.6.19.0.0.2" -> DallefenAnalyticsIdentifiers.LOCATION.rawValue
        "1.3.6.1.4.1.37916.3.6.3.0.1.0" -> DallefenAnalyticsIdentifiers.BATTERY_CHARGE_STATUS.rawValue
        "1.3.6.1.4.1.37916.3.6.13.0.1.0" -> DallefenAnalyticsIdentifiers.CLOSURE_STATUS.rawValue
        "1.3.6.1.4.1.37916.3.6.14.1.1.2"-> DallefenAnalyticsIdentifiers.SOLVEZA_STATUS.rawValue
        "1.3.6.1.4.1.37916.3.6.8.0.0.1" -> DallefenAnalyticsIdentifiers.SOLVEZA_START_STOP.rawValue
        "1.3.6.1.4.1.37916.3.8.13.0.0.1" -> DallefenAnalyticsIdentifiers.PASSIVE_KEY.rawValue
        "1.3.6.1.4.1.37916.3.6.21.0.1.2" -> DallefenAnalyticsIdentifiers.GET_BATTERY_CHARGE_TIMER.rawValue
        "1.3.6.1.4.1.37916.3.6.21.0.2.2" -> DallefenAnalyticsIdentifiers.SET_BATTERY_CHARGE_TIMER.rawValue
        "1.3.6.1.4.1.37916.3.6.17.0.0.1"-> DallefenAnalyticsIdentifiers.SOLVEZA_SET_TIMER_LIST.rawValue
        "1.3.6.1.4.1.37916.3.6.18.0.0.1" -> DallefenAnalyticsIdentifiers.SOLVEZA_GET_TIMER_LIST.rawValue
        "1.3.6.1.4.1.37916.3.6.20.0.1.2" -> DallefenAnalyticsIdentifiers.ENGINE_REMOTE_STATUS.rawValue
        "1.3.6.1.4.1.37916.3.6.20.0.0.2" -> DallefenAnalyticsIdentifiers.ENGINE_REMOTE_START_STOP.rawValue
        "1.3.6.1.4.1.37916.3.6.10.0.0.1" -> DallefenAnalyticsIdentifiers.UNLOCK_TRUNK.rawValue
        "1.3.6.1.4.1.37916.3.6.11.0.0.1" -> DallefenAnalyticsIdentifiers.UNLOCK_PRIVATE_COMPARTMENT.rawValue
        "1.3.6.1.4.1.37916.3.6.9.0.0.1" -> DallefenAnalyticsIdentifiers.HONK_AND_FLASH_REQUEST.rawValue
        "1.3.6.1.4.1.37916.3.6.12.0.1.0" -> DallefenAnalyticsIdentifiers.CAR_ACCESS_STATE.rawValue
        "1.3.6.1.4.1.37916.3.6.21.1.1.2" -> DallefenAnalyticsIdentifiers.GET_BATTERY_CHARGE_AMPERAGE_LIMIT.rawValue
        "1.3.6.1.4.1.37916.3.6.21.1.2.2" -> DallefenAnalyticsIdentifiers.SET_BATTERY_CHARGE_AMPERAGE_LIMIT.rawValue
        "1.3.6.1.4.1.37916.3.6.15.0.0.2" -> DallefenAnalyticsIdentifiers.PRE_CLEANING_START_STOP.rawValue
        "1.3.6.1.4.1.37916.3.6.15.2.0.2" -> DallefenAnalyticsIdentifiers.PRE_CLEANING_STATUS.rawValue
        "1.3.6.1.4.1.37916.3.8.10.0.0.1" -> DallefenAnalyticsIdentifiers.GET_PAIRED_DEVICES.rawValue
        "1.3.6.1.4.1.37916.3.8.10.0.1.0" -> DallefenAnalyticsIdentifiers.REMOVE_PAIRED_DEVICES.rawValue
        "1.3.6.1.4.1.37916.3.8.10.0.2.0" -> DallefenAnalyticsIdentifiers.END_OWNERSHIP.rawValue
        else -> "Unknown Event"
    }

    /**
     * Derives the Vehicle type of the the car
     * @receiver object containing car specific information
     * @return VehicleType
     * */
    private fun CarInformation.vehicleTypeOf(): VehicleType {
        // A null electrification flag counts as not electric.
        val electric = electrification == true
        // Only diesel and petrol count as combustion; any other combustion type, or null, does
        // not.
        val combustion = arrayOf(CombustionType.DIESEL, CombustionType.PETROL).contains(combustionType)

        // The hybrid case must be tested first, since either single flag alone would also match
        // the branches below it.
        return when {
            electric && combustion -> VehicleType.Hybrid
            electric -> VehicleType.Electric
            combustion -> VehicleType.Combustion
            else -> VehicleType.Unknown
        }
    }

    companion object
}
