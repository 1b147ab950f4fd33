/*
 * Holds the vehicle identifier, account id and email that go into a feedback report, with equality
 * and hashing over all three fields.
 */
package feedback

class LoggingMetaData(val seletedVin: String?, val telmenoId: String?, val userEmail: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggingMetaData) return false
        if (seletedVin != other.seletedVin) return false
        if (telmenoId != other.telmenoId) return false
        if (userEmail != other.userEmail) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null field, so equal objects with nulls still
        // hash alike.
        var result = seletedVin.hashCode()
        result = 31 * result + telmenoId.hashCode()
        result = 31 * result + userEmail.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoggingMetaData(seletedVin=$seletedVin, telmenoId=$telmenoId, userEmail=$userEmail)"
    }
}
