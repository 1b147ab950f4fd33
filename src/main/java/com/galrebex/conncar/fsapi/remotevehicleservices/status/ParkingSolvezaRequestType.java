/*
 * Gives names to the numbers kept in ParkingSolvezaInfo's requestType_ field and converts between
 * the two. forNumber maps 0 to 7 to constants and anything else to null, which getRequestType in
 * ParkingSolvezaInfo replaces with UNRECOGNIZED. getNumber converts back and throws for
 * UNRECOGNIZED.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

/**
 * These numbers are the wire values of requestType_ in ParkingSolvezaInfo; renumbering
 * changes how existing messages read.
 */
public enum ParkingSolvezaRequestType implements Internal.EnumLite {
    PARKING_SOLVEZA_REQUEST_TYPE_UNDEFD(0),
    PARKING_SOLVEZA_REQUEST_TYPE_NOREQ(1),
    PARKING_SOLVEZA_REQUEST_TYPE_TMR(2),
    PARKING_SOLVEZA_REQUEST_TYPE_PRECLIMANOWFROMHMI(3),
    PARKING_SOLVEZA_REQUEST_TYPE_PRECLIMANOWFROMREM(4),
    PARKING_SOLVEZA_REQUEST_TYPE_PRECLNGNOWFROMHMI(5),
    PARKING_SOLVEZA_REQUEST_TYPE_PRECLNGNOWFROMREM(6),
    PARKING_SOLVEZA_REQUEST_TYPE_HEATRESINOWFROMHMI(7),
    /**
     * Readers get UNRECOGNIZED when the stored number, for example 8, has no constant here; the
     * raw number is still readable through getRequestTypeValue.
     */
    UNRECOGNIZED(-1);

    private final int value;

    // The value map is created but not kept
    static {
        new Internal.EnumLiteMap<ParkingSolvezaRequestType>() {
            @Override
            public ParkingSolvezaRequestType findValueByNumber(int i) {
                return ParkingSolvezaRequestType.forNumber(i);
            }
        };
    }

    ParkingSolvezaRequestType(int i) {
        this.value = i;
    }

    /**
     * A new constant needs a matching case here as well; without one, its number gives null and
     * getRequestType reports UNRECOGNIZED for it.
     */
    public static ParkingSolvezaRequestType forNumber(int i) {
        switch (i) {
            case 0:
                return PARKING_SOLVEZA_REQUEST_TYPE_UNDEFD;
            case 1:
                return PARKING_SOLVEZA_REQUEST_TYPE_NOREQ;
            case 2:
                return PARKING_SOLVEZA_REQUEST_TYPE_TMR;
            case 3:
                return PARKING_SOLVEZA_REQUEST_TYPE_PRECLIMANOWFROMHMI;
            case 4:
                return PARKING_SOLVEZA_REQUEST_TYPE_PRECLIMANOWFROMREM;
            case 5:
                return PARKING_SOLVEZA_REQUEST_TYPE_PRECLNGNOWFROMHMI;
            case 6:
                return PARKING_SOLVEZA_REQUEST_TYPE_PRECLNGNOWFROMREM;
            case 7:
                return PARKING_SOLVEZA_REQUEST_TYPE_HEATRESINOWFROMHMI;
            default:
                return null;
        }
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // Identity comparison is enough because each enum constant exists once; for the other
        // seven constants the number given to the constructor comes back unchanged.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
