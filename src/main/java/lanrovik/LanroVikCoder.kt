package lanrovik

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

/**
 * Turns BLE frames into LanroVik records and back.
 */
interface LanroVikCoder {
    fun decode(data: ByteArray): DallefenResult<LanroVik, DallefenError>
    fun encode(lanroVik: LanroVik): DallefenResult<ByteArray, DallefenError>
    fun isComplete(data: ByteArray): Boolean
}
