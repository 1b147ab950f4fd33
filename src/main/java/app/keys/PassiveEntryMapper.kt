/*
 * Builds a PassiveEntryInfo from a passive key response. Three byte identifiers are turned into
 * UUIDs, and the hello key and long-term access key are copied as byte arrays. Once the object
 * exists, the three UUIDs are logged.
 */
package app.keys

import com.google.protobuf.ByteString
import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyResponse
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import java.nio.ByteBuffer
import java.util.UUID

internal class PassiveEntryMapper {
    private val TAG = getTag()

    private fun logEntryInfo(info: PassiveEntryInfo) {
        Logger.info(TAG, "PAKM UUID: ${info.pakmUid}")
        Logger.info(TAG, "PAKM Beacon ID: ${info.pakmBeaconId}}")
        Logger.info(TAG, "Tcam Beacon ID: ${info.tcamBeaconId}")
    }

    /**
     * ByteBuffer reads big-endian by default, so the first eight bytes become the high half. Fewer
     * than 16 bytes throws BufferUnderflowException, and bytes past the sixteenth are ignored.
     */
    private fun toUuid(bytes: ByteString): UUID {
        val bb = ByteBuffer.wrap(bytes.toByteArray())
        val high = bb.long
        val low = bb.long
        return UUID(high, low)
    }

    fun toEntryInfo(passiveKeyResponse: PassiveKeyResponse): PassiveEntryInfo =
        PassiveEntryInfo(
            pakmUid = toUuid(passiveKeyResponse.pakmUuid),
            pakmBeaconId = toUuid(passiveKeyResponse.pakmBeaconId),
            tcamBeaconId = toUuid(passiveKeyResponse.tcamBeaconId),
            pakmHelloKey = passiveKeyResponse.pakmHelloKey.toByteArray(),
            longTermAccessKey = passiveKeyResponse.longtermAccessKey.toByteArray()
        ).apply {
            logEntryInfo(this)
        }
}
