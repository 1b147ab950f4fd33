/*
 * Maps PassiveKeyStatus ordinals to case numbers 1 to 3, read when the class loads, so the cases
 * stay correct if the enum is reordered.
 */
package com.galrebex.vocmosdk.business.passiveentry;

// Ordinal lookup table used by switches over PassiveKeyStatus.
public final class PassiveKeyStatusMapping {
    /**
     * The table is sized from values().length, so constants that are not listed keep 0 and take a
     * switch's default branch.
     */
    public static final int[] $SwitchMap$com$galrebex$vocmosdk$business$passiveentry$PassiveKeyStatus = new int[PassiveKeyStatus.values().length];

    static {
        $SwitchMap$com$galrebex$vocmosdk$business$passiveentry$PassiveKeyStatus[PassiveKeyStatus.Invalid.ordinal()] = 1;
        $SwitchMap$com$galrebex$vocmosdk$business$passiveentry$PassiveKeyStatus[PassiveKeyStatus.Unrecognized.ordinal()] = 2;
        $SwitchMap$com$galrebex$vocmosdk$business$passiveentry$PassiveKeyStatus[PassiveKeyStatus.Unspecified.ordinal()] = 3;
    }
}
