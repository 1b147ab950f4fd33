/*
 * Decodes a car-info byte payload into a CarInfo. It returns null when the version, total length,
 * platform byte or embedded string length is invalid, and logs a debug message for every failure
 * except an unknown platform.
 */
package com.galrebex.vocmosdk.business.pairing.utils

import app.pairing.CarInfo
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import java.nio.charset.Charset

internal class CarInfoParser : FrameDecoder {
    // Layout: [version][length][platform][BLE key: bytes 3..18][VIN length][VIN]
    override fun parse(carInfo: ByteArray): CarInfo? {
        // USER_ID_OFFSET doubles as the minimum size, so indexes 0 through 19 read below always
        // exist.
        if (carInfo.size < USER_ID_OFFSET) {
            Logger.debug(getTag(), "Couldn't get car info: Invalid payload size")
            return null
        }

        if (carInfo[0].toInt() != 1) {
            Logger.debug(getTag(), "Couldn't get car info: Version is incompatible")
            return null
        }

        // Byte 1 counts the bytes after the first two: a 36-byte payload needs carInfo[1] == 34.
        if (carInfo[1] + 2 != carInfo.size) {
            Logger.debug(getTag(), "Couldn't get car info: Invalid payload size")
            return null
        }

        val platform = when (carInfo[2].toInt()) {
            0 -> "TCAM1"
            1 -> "TCAM2"
            else -> return null
        }

        val userIdLength = carInfo[19].toInt()
        // Bytes are signed, so a length byte of 0x80 or more reads as negative and is rejected; a
        // 36-byte payload allows a length of at most 16.
        if (userIdLength < 0 || USER_ID_OFFSET + userIdLength > carInfo.size) {
            Logger.debug(getTag(), "Couldn't get car info: Invalid user id length")
            return null
        }

        val vin = carInfo.copyOfRange(3, 19)
        val userId = carInfo
            .copyOfRange(USER_ID_OFFSET, userIdLength + USER_ID_OFFSET).toString(Charset.forName("UTF8"))

        // bleKey gets the 16 bytes 3 to 18, and vin gets the UTF-8 string starting at byte 20.
        return CarInfo(
            vin = userId,
            ecuName = platform,
            bleKey = vin,
        )
    }

    private companion object {
        private const val USER_ID_OFFSET = 20
    }
}
