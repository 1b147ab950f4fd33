/*
 * Turns a raw pairing frame byte array into a CarInfo.
 */
package com.galrebex.vocmosdk.business.pairing.utils;

import app.pairing.CarInfo;

public interface FrameDecoder {
    CarInfo parse(byte[] data);
}
