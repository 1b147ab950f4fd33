package com.galrebex.phoneaskey.impl

/**
 * The string resources that hold the default BLE UUIDs of the phone-as-key GATT service.
 */
object StringIds {
    val bleServiceUuid: Int = R.string.ble_service_uuid
    val bleCommandInitiateUuid: Int = R.string.ble_command_initiate_uuid
    val bleCommandResponseUuid: Int = R.string.ble_command_response_uuid
}
