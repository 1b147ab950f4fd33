/*
 * Gives each charging type a fixed number from 0 to 8 as a protobuf lite enum, so a message can
 * carry the type as a plain number. forNumber maps a number to its constant and getNumber maps
 * back; for every constant but UNRECOGNIZED, forNumber(c.getNumber()) returns c.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

public enum ChargingType
        implements Internal.EnumLite {
    /**
     * <code>CHARGING_TYPE_UNSPECIFIED = 0;</code>
     */
    CHARGING_TYPE_UNSPECIFIED(0),
    /**
     * <code>CHARGING_TYPE_DISCONNECTED = 1;</code>
     */
    CHARGING_TYPE_DISCONNECTED(1),
    /**
     * <code>CHARGING_TYPE_SINGLE_PHASE_AC = 2;</code>
     */
    CHARGING_TYPE_SINGLE_PHASE_AC(2),
    /**
     * <code>CHARGING_TYPE_CHADEMO_DC_JAPAN = 3;</code>
     */
    CHARGING_TYPE_CHADEMO_DC_JAPAN(3),
    /**
     * <code>CHARGING_TYPE_CCS_DC_US_EU = 4;</code>
     */
    CHARGING_TYPE_CCS_DC_US_EU(4),
    /**
     * <code>CHARGING_TYPE_GB_T_DC_CHINA = 5;</code>
     */
    CHARGING_TYPE_GB_T_DC_CHINA(5),
    /**
     * <code>CHARGING_TYPE_THREE_PHASE_AC = 6;</code>
     */
    CHARGING_TYPE_THREE_PHASE_AC(6),
    /**
     * <code>CHARGING_TYPE_INDUCTIVE_CHARGING = 7;</code>
     */
    CHARGING_TYPE_INDUCTIVE_CHARGING(7),
    /**
     * <code>CHARGING_TYPE_INVALID = 8;</code>
     */
    CHARGING_TYPE_INVALID(8),
    /**
     * Stands for a number this enum has no constant for; its -1 is only a placeholder, since
     * forNumber(-1) returns null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Any number outside 0 to 8 yields null, so callers must handle null themselves: forNumber(5)
     * is CHARGING_TYPE_GB_T_DC_CHINA, while forNumber(-1) and forNumber(9) are null. 8 maps to
     * CHARGING_TYPE_INVALID, which is a listed constant and is returned, not null.
     */
    public static ChargingType forNumber(int value) {
        switch (value) {
            case 0:
                return CHARGING_TYPE_UNSPECIFIED;
            case 1:
                return CHARGING_TYPE_DISCONNECTED;
            case 2:
                return CHARGING_TYPE_SINGLE_PHASE_AC;
            case 3:
                return CHARGING_TYPE_CHADEMO_DC_JAPAN;
            case 4:
                return CHARGING_TYPE_CCS_DC_US_EU;
            case 5:
                return CHARGING_TYPE_GB_T_DC_CHINA;
            case 6:
                return CHARGING_TYPE_THREE_PHASE_AC;
            case 7:
                return CHARGING_TYPE_INDUCTIVE_CHARGING;
            case 8:
                return CHARGING_TYPE_INVALID;
            default:
                return null;
        }
    }

    // The number lookup map is created here but not kept
    static {
        new Internal.EnumLiteMap<ChargingType>() {
            @java.lang.Override
            public ChargingType findValueByNumber(int value) {
                return ChargingType.forNumber(value);
            }
        };
    }

    @java.lang.Override
    public final int getNumber() {
        // Keeps UNRECOGNIZED's -1 from being written out as if it were a real charging type
        // number.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    private final int value;

    private ChargingType(int value) {
        this.value = value;
    }
}
