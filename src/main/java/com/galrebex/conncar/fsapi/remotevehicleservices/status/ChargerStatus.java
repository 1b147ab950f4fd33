/*
 * Gives each charger state a fixed number from 0 to 8 as a protobuf lite enum, so the state can be
 * read from or written to messages as a plain number. forNumber turns a number into its constant
 * and getNumber turns a constant back; the two are inverses for every constant except
 * UNRECOGNIZED.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

public enum ChargerStatus
        implements Internal.EnumLite {
    /**
     * <code>CHARGER_STATUS_UNSPECIFIED = 0;</code>
     */
    CHARGER_STATUS_UNSPECIFIED(0),
    /**
     * <code>CHARGER_STATUS_IDLE = 1;</code>
     */
    CHARGER_STATUS_IDLE(1),
    /**
     * <code>CHARGER_STATUS_PRE_START = 2;</code>
     */
    CHARGER_STATUS_PRE_START(2),
    /**
     * <code>CHARGER_STATUS_CHARGING = 3;</code>
     */
    CHARGER_STATUS_CHARGING(3),
    /**
     * <code>CHARGER_STATUS_ALARM = 4;</code>
     */
    CHARGER_STATUS_ALARM(4),
    /**
     * <code>CHARGER_STATUS_SERVICE = 5;</code>
     */
    CHARGER_STATUS_SERVICE(5),
    /**
     * <code>CHARGER_STATUS_DIAGNOSTICS = 6;</code>
     */
    CHARGER_STATUS_DIAGNOSTICS(6),
    /**
     * <code>CHARGER_STATUS_BOOTLOADER = 7;</code>
     */
    CHARGER_STATUS_BOOTLOADER(7),
    /**
     * <code>CHARGER_STATUS_REBOOT = 8;</code>
     */
    CHARGER_STATUS_REBOOT(8),
    /**
     * Placeholder for numbers this enum does not list; forNumber never returns it, so
     * forNumber(-1) is null rather than UNRECOGNIZED.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Returns null, not UNRECOGNIZED, for any number without a constant: forNumber(3) is
     * CHARGER_STATUS_CHARGING but forNumber(9) is null.
     */
    public static ChargerStatus forNumber(int value) {
        switch (value) {
            case 0:
                return CHARGER_STATUS_UNSPECIFIED;
            case 1:
                return CHARGER_STATUS_IDLE;
            case 2:
                return CHARGER_STATUS_PRE_START;
            case 3:
                return CHARGER_STATUS_CHARGING;
            case 4:
                return CHARGER_STATUS_ALARM;
            case 5:
                return CHARGER_STATUS_SERVICE;
            case 6:
                return CHARGER_STATUS_DIAGNOSTICS;
            case 7:
                return CHARGER_STATUS_BOOTLOADER;
            case 8:
                return CHARGER_STATUS_REBOOT;
            default:
                return null;
        }
    }

    // The number lookup map is created here but not kept
    static {
        new Internal.EnumLiteMap<ChargerStatus>() {
            @java.lang.Override
            public ChargerStatus findValueByNumber(int value) {
                return ChargerStatus.forNumber(value);
            }
        };
    }

    @java.lang.Override
    public final int getNumber() {
        // UNRECOGNIZED has no real number, so asking for it throws rather than handing out its
        // placeholder -1.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Set once by the constructor; for each listed constant it equals the case in forNumber that
     * returns that constant.
     */
    private final int value;

    private ChargerStatus(int value) {
        this.value = value;
    }
}
