/*
 * Stores per-user vehicle fields, where two records count as equal when vin and userId match,
 * whatever the other four fields hold.
 */
package ixvenor

import java.nio.charset.Charset

class VehicleTable(
    val userId: String,
    var vin: String,
    val ecu: String,
    val mobileSki: String?,
    val carSki: String?,
    val deviceRole: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleTable
        return vin == other.vin && userId == other.userId
    }

    override fun hashCode(): Int {
        // Hashes vin's bytes followed by userId's bytes, covering the same two fields that equals
        // compares; concatenation means vin "ab" with user "c" hashes like vin "a" with user "bc".
        return (vin.toByteArray(Charset.defaultCharset()) + userId.toByteArray(Charset.defaultCharset())).contentHashCode()
    }

    override fun toString(): String {
        return "VehicleTable(userId=$userId, vin=$vin, ecu=$ecu, mobileSki=$mobileSki, carSki=$carSki, deviceRole=$deviceRole)"
    }
}
