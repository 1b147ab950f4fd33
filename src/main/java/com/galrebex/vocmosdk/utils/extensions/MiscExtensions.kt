/*
 * Collects separate conversion helpers for log tags, UUID bytes, PEM certificates and unsigned
 * bytes. They share no state.
 */
package com.galrebex.vocmosdk.utils.extensions

import java.io.IOException
import java.io.StringReader
import java.nio.ByteBuffer
import java.util.UUID
import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.openssl.PEMParser

internal fun Any.getTag(): String = javaClass.simpleName.let {
    // Names longer than 23 characters are cut to their first 23, and shorter names pass through
    // unchanged.
    if (it.length > 23) {
        it.substring(0, 23)
    }else{
        it
    }
}

/**
 * Converts the uuid to a byte array
 */
internal fun UUID.toByteArray(size: Int = 16): ByteArray{
    // Two 8-byte longs fill the default 16 bytes. A size below 16 throws BufferOverflowException,
    // and any bytes beyond 16 stay zero.
    val buffer: ByteBuffer  = ByteBuffer.wrap(ByteArray(size))
    buffer.putLong(mostSignificantBits)
    buffer.putLong(leastSignificantBits)
    return buffer.array()
}

@Throws(IOException::class)
internal fun String.toDerCertificate(): ByteArray{
    val parsed: Any? = PEMParser(StringReader(this)).readObject()
    // Only the first PEM object is read; if it is missing or is not a certificate, the cast fails.
    val decoded =  (parsed as X509CertificateHolder).encoded
    return decoded
}

/**
 * Masking with 0xff turns -1 into 255 instead of keeping the sign.
 */
internal fun Byte.toUnsignedInt(): Int = toInt() and 0xff
