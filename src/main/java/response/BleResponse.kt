package response

import java.util.UUID

/**
 * A characteristic's value as the GATT client reports it: the device address, the service and
 * characteristic UUIDs and the bytes read or notified.
 */
data class BleResponse(
    val address: String,
    val serviceUuid: UUID,
    val uuid: UUID,
    val value: ByteArray?
)
