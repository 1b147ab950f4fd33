/*
 * Snapshot of a vehicle's body state for a remote service. It holds the central lock; the four
 * doors plus hood and tailgate as DoorStatus2; and the windows, sunroof and tank lid as
 * OpenStatus. All properties are read-only, and only module-internal code can construct it.
 * toString, equals and hashCode each walk the same thirteen fields in declaration order. A field
 * added to the constructor must be added to all three, or responses that look equal will compare
 * or hash differently.
 */
package com.galrebex.vocmosdk.api.entities

public class RemoteServiceResponse internal constructor(
    public val centralLockStatus: LockStatus,
    public val frontLeftDoorStatus: DoorStatus2,
    public val frontRightDoorStatus: DoorStatus2,
    public val rearLeftDoorStatus: DoorStatus2,
    public val rearRightDoorStatus: DoorStatus2,
    public val frontLeftWindowStatus: OpenStatus,
    public val frontRightWindowStatus: OpenStatus,
    public val rearLeftWindowStatus: OpenStatus,
    public val rearRightWindowStatus: OpenStatus,
    public val sunroofStatus: OpenStatus,
    public val hoodStatus: DoorStatus2,
    public val tailgateStatus: DoorStatus2,
    public val tankLidStatus: OpenStatus
) {
    /**
     * Nested DoorStatus2 values render through their own toString, so the output contains
     * "DoorStatus(...)" blocks rather than the class name DoorStatus2.
     */
    override fun toString(): String {
        return "RemoteServiceResponse(" +
                "centralLockStatus=$centralLockStatus, " +
                "frontLeftDoorStatus=$frontLeftDoorStatus, " +
                "frontRightDoorStatus=$frontRightDoorStatus, " +
                "rearLeftDoorStatus=$rearLeftDoorStatus, " +
                "rearRightDoorStatus=$rearRightDoorStatus, " +
                "frontLeftWindowStatus=$frontLeftWindowStatus, " +
                "frontRightWindowStatus=$frontRightWindowStatus, " +
                "rearLeftWindowStatus=$rearLeftWindowStatus, " +
                "rearRightWindowStatus=$rearRightWindowStatus, " +
                "sunroofStatus=$sunroofStatus, " +
                "hoodStatus=$hoodStatus, " +
                "tailgateStatus=$tailgateStatus, " +
                "tankLidStatus=$tankLidStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteServiceResponse) return false

        // Compares the fields one by one and returns false at the first mismatch. DoorStatus2
        // fields use its value-based equals, so distinct objects with equal lock, open and alarm
        // states still match.
        if (centralLockStatus != other.centralLockStatus) return false
        if (frontLeftDoorStatus != other.frontLeftDoorStatus) return false
        if (frontRightDoorStatus != other.frontRightDoorStatus) return false
        if (rearLeftDoorStatus != other.rearLeftDoorStatus) return false
        if (rearRightDoorStatus != other.rearRightDoorStatus) return false
        if (frontLeftWindowStatus != other.frontLeftWindowStatus) return false
        if (frontRightWindowStatus != other.frontRightWindowStatus) return false
        if (rearLeftWindowStatus != other.rearLeftWindowStatus) return false
        if (rearRightWindowStatus != other.rearRightWindowStatus) return false
        if (sunroofStatus != other.sunroofStatus) return false
        if (hoodStatus != other.hoodStatus) return false
        if (tailgateStatus != other.tailgateStatus) return false
        if (tankLidStatus != other.tankLidStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds all thirteen hashes with the 31 multiplier, starting from centralLockStatus. With
        // two fields hashing to 5 and 7, the partial result is 31*5+7 = 162, and overflow wraps
        // within Int.
        var result = centralLockStatus.hashCode()
        result = 31 * result + frontLeftDoorStatus.hashCode()
        result = 31 * result + frontRightDoorStatus.hashCode()
        result = 31 * result + rearLeftDoorStatus.hashCode()
        result = 31 * result + rearRightDoorStatus.hashCode()
        result = 31 * result + frontLeftWindowStatus.hashCode()
        result = 31 * result + frontRightWindowStatus.hashCode()
        result = 31 * result + rearLeftWindowStatus.hashCode()
        result = 31 * result + rearRightWindowStatus.hashCode()
        result = 31 * result + sunroofStatus.hashCode()
        result = 31 * result + hoodStatus.hashCode()
        result = 31 * result + tailgateStatus.hashCode()
        result = 31 * result + tankLidStatus.hashCode()
        return result
    }
}
