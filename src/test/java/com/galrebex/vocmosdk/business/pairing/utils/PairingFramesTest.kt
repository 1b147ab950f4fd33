package com.galrebex.vocmosdk.business.pairing.utils

import app.crypto.CarDataCipher
import app.crypto.CipherInitializerImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import lanrovik.DefaultLanroVikCodec
import lanrovik.LanroVik
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The frames pairing rests on: a frame is taken only once its whole announced payload is there and
 * under the identifier its type belongs to, and the car information frame gives the BLE key, VIN
 * and ECU that pairing stores.
 */
class PairingFramesTest {
    private val codec = DefaultLanroVikCodec()

    @Test
    fun aFrameIsCompleteOnlyWithItsWholePayload() {
        val frame = (codec.encode(LanroVik(LanroVikType.ECDHE_REQUEST, ByteArray(300) { it.toByte() })) as DallefenResult.Success).value

        assertFalse(codec.isComplete(frame.copyOf(182)))
        assertFalse(codec.isComplete(frame + 0))
        assertTrue(codec.isComplete(frame))
        assertEquals(LanroVik(LanroVikType.ECDHE_REQUEST, ByteArray(300) { it.toByte() }), (codec.decode(frame) as DallefenResult.Success).value)
    }

    @Test
    fun aTypeUnderAnotherIdentifierIsRefused() {
        // A car message (a RAW type) announced under the BASE identifier.
        val frame = byteArrayOf(0xFE.toByte(), 0, 1, LanroVikType.CC_MESSAGE.raw.toByte(), 7)

        assertTrue(codec.decode(frame) is DallefenResult.Failure)
    }

    @Test
    fun carInformationGivesTheBleKeyVinAndEcu() {
        val bleKey = ByteArray(16) { (it + 1).toByte() }
        val vin = "TLM00000000000001".toByteArray()
        val payload = byteArrayOf(1, (18 + vin.size).toByte(), 1) + bleKey + vin.size.toByte() + vin

        val carInfo = CarInfoParser().parse(payload)!!

        assertEquals("TLM00000000000001", carInfo.vin)
        assertEquals("TCAM2", carInfo.ecuName)
        assertArrayEquals(bleKey, carInfo.bleKey)
        // A VIN length running past the payload is refused.
        payload[19] = (vin.size + 1).toByte()
        assertNull(CarInfoParser().parse(payload))
    }

    @Test
    fun anEncryptedFrameShorterThanItsIvAndTagIsAFailure() {
        val cipher = CarDataCipher(CipherInitializerImpl(Cipher.getInstance("AES/GCM/NoPadding")), SecretKeySpec(ByteArray(16), "AES"))
        assertTrue(cipher.decrypt(ByteArray(10)) is DallefenResult.Failure)
    }
}
