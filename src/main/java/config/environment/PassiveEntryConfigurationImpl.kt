/*
 * Holds the passive entry identifiers and the manufacturer with value semantics. Two instances are
 * equal when uid, tcamUid and manufacturer all match, and isTelmeno is derived from the
 * manufacturer on each read.
 */
package config.environment

import com.galrebex.vocmosdk.api.Manufacturer

class PassiveEntryConfigurationImpl(
    override val uid: String? = null,
    override val tcamUid: String? = null,
    private var manufacturer: Manufacturer,
) : PassiveEntryConfiguration {

    override val isTelmeno: Boolean
        get() = manufacturer == Manufacturer.Telmeno

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassiveEntryConfigurationImpl) return false
        return uid == other.uid &&
                tcamUid == other.tcamUid &&
                manufacturer == other.manufacturer
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike. A null uid or tcamUid
     * contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (tcamUid.hashCode())
        result = 31 * result + manufacturer.hashCode()
        return result
    }

    override fun toString(): String {
        return "PassiveEntryConfigurationImpl(uid=$uid, tcamUid=$tcamUid, manufacturer=$manufacturer)"
    }
}
