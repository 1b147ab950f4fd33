package com.galrebex.vocmosdk.business.pairing.utils;

import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType;

// Ordinal lookup table used by switches over LanroVikType.
public final class LanroVikTypeMapping {
    /**
     * The table is sized from values().length, so new LanroVikType constants still fit. Unlisted
     * constants keep the int default of 0 and take a switch's default branch.
     */
    public static final int[] $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType = new int[LanroVikType.values().length];

    static {
        // Ordinals are read when the class loads, so reordering LanroVikType keeps each constant
        // paired with its case number 1 to 8.
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.ECDHE_REQUEST.ordinal()] = 1;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.ECDHE_APPROVAL.ordinal()] = 2;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.ECDHE_DECLINE.ordinal()] = 3;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.AES_CERT_ACTOR.ordinal()] = 4;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.AES_CAR_ACTOR_CERT.ordinal()] = 5;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.AES_CA.ordinal()] = 6;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.AES_CERT_NEARFIELD.ordinal()] = 7;
        $SwitchMap$com$galrebex$vocmosdk$utils$lanrovik$LanroVikType[LanroVikType.AES_BLE_CAR_INFO.ordinal()] = 8;
    }
}
