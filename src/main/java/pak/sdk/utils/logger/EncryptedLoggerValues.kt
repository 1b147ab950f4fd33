/*
 * Logger entry holding string forms of an encrypted and a decrypted value, plus key/value details.
 * It is built from raw bytes with a UUID, or from a map, and is turned back into a map for
 * serialization. The bytes constructor converts each array with toHexString and passes everything
 * to the map constructor, which supplies defaults for missing keys.
 */
package pak.sdk.utils.logger

import java.util.UUID

class EncryptedLoggerValues : UuidLoggerEntry {
    var encryptedValue: String
    var decryptedValue: String
    // Key/value detail messages attached to this entry
    val details: MutableList<Pair<String, String>>

    companion object {
        internal val defaultDecrypted = "cannot decrypt"
    }

    constructor(pakm: UUID, encryptedValue: ByteArray? = null, decryptedValue: ByteArray? = null) : this(mapOf<String, Any?>(
        "pakm" to pakm,
        "encrypted" to encryptedValue?.let { encryptedValue.toHexString() },
        "decrypted" to decryptedValue?.let { decryptedValue.toHexString() },
        )
    ) {
    }

    constructor(map: Map<String, Any?>) : super(map) {
        // A missing or non-string value becomes "" for encrypted and defaultDecrypted for
        // decrypted, so a null array in the bytes constructor ends up with these defaults.
        this.encryptedValue = map["encrypted"] as? String ?: ""
        this.decryptedValue = map["decrypted"] as? String ?: defaultDecrypted

        // Each detail is read as a one-entry map, and only its first key and value are used; an
        // empty detail map makes first() throw.
        this.details = (map["details"] as? List<Map<String, String>>)
            ?.map {entry -> entry.keys.first() to entry.values.first() }
            ?.toMutableList()
            ?: mutableListOf<Pair<String, String>>()
    }

    override fun getMapRepresentation() : Map<String, Any?> {
        val map = super.getMapRepresentation().toMutableMap()
        map["encrypted"] = this.encryptedValue
        map["decrypted"] = this.decryptedValue
        // The details key is left out when there are none, and the map constructor turns its
        // absence back into an empty list.
        if (this.details.size > 0) {
            map["details"] = this.details.map { mapOf(it) }
        }

        return map
    }

    fun addDetail(key: String, value: String) {
        this.details.add(key to value)
    }
}
