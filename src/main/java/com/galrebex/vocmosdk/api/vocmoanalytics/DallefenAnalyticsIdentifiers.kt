/*
 * Lists the vehicle operations that are reported to analytics. Each entry carries in rawValue the
 * string that is sent as its identifier. Code that turns an entry into that string must read
 * rawValue rather than name, because the two spellings differ. The empty companion gives extension
 * functions a receiver.
 */
package com.galrebex.vocmosdk.api.vocmoanalytics

enum class DallefenAnalyticsIdentifiers(
    val rawValue: String
) {
    LOCATION(rawValue = "Location"),
    BATTERY_CHARGE_STATUS(rawValue = "BatteryChargeStatus"),
    /**
     * This rawValue does not follow the constant name, so matching by string must compare against
     * rawValue.
     */
    GET_BATTERY_CHARGE_TIMER(rawValue = "GetBatteryDranoVo"),
    SET_BATTERY_CHARGE_TIMER(rawValue = "SetBatteryDranoVo"),
    GET_BATTERY_CHARGE_AMPERAGE_LIMIT("GetBatteryChargeAmperageLimit"),
    SET_BATTERY_CHARGE_AMPERAGE_LIMIT("SetBatteryChargeAmperageLimit"),
    SOLVEZA_START_STOP(rawValue = "SolvezaStartStop"),
    SOLVEZA_STATUS( rawValue = "SolvezaStatus"),
    SOLVEZA_GET_TIMER_LIST(rawValue = "SolvezaGetTimerList"),
    SOLVEZA_SET_TIMER_LIST(rawValue = "SolvezaSetTimerList"),
    ENGINE_REMOTE_START_STOP(rawValue = "EngineRemoteStartStop"),
    ENGINE_REMOTE_STATUS(rawValue = "EngineRemoteStatus"),
    LOCK_VEHICLE(rawValue = "LockVehicle"),
    UNLOCK_VEHICLE(rawValue = "UnlockVehicle"),
    UNLOCK_TRUNK(rawValue = "UnlockTrunk"),
    UNLOCK_PRIVATE_COMPARTMENT(rawValue = "UnlockPrivateCompartment"),
    CLOSURE_STATUS(rawValue = "ClosureStatus"),
    GET_PAIRED_DEVICES(rawValue = "GetPairedDevices"),
    REMOVE_PAIRED_DEVICES(rawValue = "RemovePairedDevices"),
    UNPAIR(rawValue = "Unpair"),
    END_OWNERSHIP(rawValue = "EndOwnership"),
    PRE_CLEANING_START_STOP(rawValue = "PreCleaningStartStop"),
    PRE_CLEANING_STATUS(rawValue = "PreCleaningStatus"),
    CAR_ACCESS_STATE(rawValue = "CarAccessState"),
    /**
     * Here rawValue drops the REQUEST suffix and spells "and" in lowercase.
     */
    HONK_AND_FLASH_REQUEST(rawValue = "HonkandFlash"),
    PASSIVE_KEY(rawValue = "PassiveKey");

    /**
     * This empty companion lets extension functions be called as DallefenAnalyticsIdentifiers.name().
     */
    companion object
}
