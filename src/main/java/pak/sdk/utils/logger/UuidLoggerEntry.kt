/*
 * Logger entry identified by a UUID named pakm, which is read from a map and written back as the
 * map's only entry.
 */
package pak.sdk.utils.logger

import java.util.UUID

open class UuidLoggerEntry : LoggerEntry {
    internal val pakm: UUID

    constructor(map: Map<String, Any?>) : super(map) {
        // Takes a UUID directly or its string form, which is what arrives after a JSON round trip;
        // a missing pakm throws.
        this.pakm = map["pakm"] as? UUID ?: UUID.fromString(map["pakm"] as String)

    }
    constructor(pakmVal: UUID) : this(mapOf<String, Any?>("pakm" to pakmVal)) {
    }

    override fun getMapRepresentation() : Map<String, Any?> {
        val map = mapOf<String, UUID>("pakm" to pakm)
        return map
    }
}
