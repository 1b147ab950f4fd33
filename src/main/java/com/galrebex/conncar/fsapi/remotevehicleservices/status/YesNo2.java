/*
 * Protobuf-lite enum that maps the wire numbers 0 and 1 to its two answer constants, plus an
 * UNRECOGNIZED constant that has no usable number.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

public enum YesNo2 implements Internal.EnumLite {
    YES_NO2_NO(0),
    YES_NO2_YES(1),
    UNRECOGNIZED(-1);

    private final int value;

    static {
        new Internal.EnumLiteMap<YesNo2>() {
            @Override
            public YesNo2 findValueByNumber(int i) {
                return YesNo2.forNumber(i);
            }
        };
    }

    private YesNo2(int i) {
        this.value = i;
    }

    /**
     * Any number other than 0 or 1 (for example 2 or -1) yields null, not UNRECOGNIZED.
     */
    public static YesNo2 forNumber(int i) {
        if (i == 0) {
            return YES_NO2_NO;
        }
        if (i != 1) {
            return null;
        }
        return YES_NO2_YES;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED throws here, so its -1 is never returned.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
