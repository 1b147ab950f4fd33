/*
 * Holds vin, ecuName and bleKey, with equals and hashCode written out so bleKey compares by its
 * bytes rather than by array reference.
 */
package app.pairing

data class CarInfo(
    val vin: String,
    val ecuName: String,
    val bleKey: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CarInfo

        if (vin != other.vin) return false
        if (ecuName != other.ecuName) return false
        if (!bleKey.contentEquals(other.bleKey)) return false

        return true
    }

    /**
     * contentHashCode makes keys with equal content hash alike, matching equals.
     */
    override fun hashCode(): Int {
        var result = vin.hashCode()
        result = 31 * result + ecuName.hashCode()
        result = 31 * result + bleKey.contentHashCode()
        return result
    }
}
