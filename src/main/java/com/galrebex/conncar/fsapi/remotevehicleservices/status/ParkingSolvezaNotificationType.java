/*
 * Converts between the integer kept in ParkingSolvezaNotif's notification field and named
 * constants. forNumber turns a raw number into a constant and returns null for any number outside
 * 0 to 8; getNotification in ParkingSolvezaNotif then swaps that null for UNRECOGNIZED. getNumber
 * goes the other way and refuses UNRECOGNIZED, whose -1 is not one of the listed wire numbers.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

/**
 * These numbers are the wire values kept in ParkingSolvezaNotif; renumbering a constant
 * changes how already encoded messages read.
 */
public enum ParkingSolvezaNotificationType implements Internal.EnumLite {
    PARKING_SOLVEZA_NOTIFICATION_TYPE_UNDEFD(0),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_NOWARN(1),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_FULO(2),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_BATTLO(3),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_NOTCNCTTOPWR(4),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_CLIMAWITHINOKLIM(5),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_SRVRGRD(6),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_LIMDCHRGLO(7),
    PARKING_SOLVEZA_NOTIFICATION_TYPE_TMPNOTPSBL(8),
    /**
     * UNRECOGNIZED covers every number forNumber has no case for; it holds -1, but getNumber never
     * hands that out.
     */
    UNRECOGNIZED(-1);

    private final int value;

    // The value map is created but not kept
    static {
        new Internal.EnumLiteMap<ParkingSolvezaNotificationType>() {
            @Override
            public ParkingSolvezaNotificationType findValueByNumber(int i) {
                return ParkingSolvezaNotificationType.forNumber(i);
            }
        };
    }

    ParkingSolvezaNotificationType(int i) {
        this.value = i;
    }

    /**
     * Only 0 through 8 map to constants; any other number, for example 9 or -1, gives null, so
     * callers must check for null before using the result.
     */
    public static ParkingSolvezaNotificationType forNumber(int i) {
        switch (i) {
            case 0:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_UNDEFD;
            case 1:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_NOWARN;
            case 2:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_FULO;
            case 3:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_BATTLO;
            case 4:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_NOTCNCTTOPWR;
            case 5:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_CLIMAWITHINOKLIM;
            case 6:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_SRVRGRD;
            case 7:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_LIMDCHRGLO;
            case 8:
                return PARKING_SOLVEZA_NOTIFICATION_TYPE_TMPNOTPSBL;
            default:
                return null;
        }
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Throwing here keeps -1 from ever being stored: setNotification(UNRECOGNIZED) fails at
        // this call, while setNotificationValue accepts any int unchecked.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
