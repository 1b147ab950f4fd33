/*
 * Value object for one opening's lock, open and alarm state, compared and hashed field by field so
 * equal statuses collapse in sets and maps.
 */
package com.galrebex.vocmosdk.api.entities

public class DoorStatus2 internal constructor(
    public val lockStatus: LockStatus,
    public val openStatus: OpenStatus,
    public val alarmStatus: AlarmStatus
) {
    override fun toString(): String {
        return "DoorStatus(lockStatus=$lockStatus, openStatus=$openStatus, alarmStatus=$alarmStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoorStatus2) return false
        return (lockStatus == other.lockStatus &&
                openStatus == other.openStatus &&
                alarmStatus == other.alarmStatus)
    }

    override fun hashCode(): Int {
        // Combines hashes as 31*(31*lock+open)+alarm; for example, hashes 1, 2 and 3 give 31*33+3
        // = 1026, and Int overflow wraps silently.
        var result = lockStatus.hashCode()
        result = 31 * result + openStatus.hashCode()
        result = 31 * result + alarmStatus.hashCode()
        return result
    }
}
