/*
 * Maps the protobuf wire numbers 0 and 1 to enum constants, with UNRECOGNIZED held for values
 * outside them.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.Internal;

public enum ErsSeatWheelHeatType implements Internal.EnumLite {
    ERS_STATUS_OFF(0),
    ERS_STATUS_AUTO(1),
    UNRECOGNIZED(-1);
    
    private final int value;

    /**
     * Any number other than 0 or 1 yields null rather than UNRECOGNIZED; for example, forNumber(2)
     * and forNumber(-1) both return null.
     */
    public static ErsSeatWheelHeatType forNumber(int i) {
        if (i == 0) {
            return ERS_STATUS_OFF;
        }
        if (i != 1) {
            return null;
        }
        return ERS_STATUS_AUTO;
    }

    static {
        new Internal.EnumLiteMap<ErsSeatWheelHeatType>() {
            @Override
            public ErsSeatWheelHeatType findValueByNumber(int i) {
                return ErsSeatWheelHeatType.forNumber(i);
            }
        };
    }

    private ErsSeatWheelHeatType(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for it throws instead of returning its -1.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
