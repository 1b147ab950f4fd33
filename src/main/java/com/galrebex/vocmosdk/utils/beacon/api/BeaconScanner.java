/*
 * Scans for beacons that match an identifier and streams the outcomes through a coroutine channel.
 */
package com.galrebex.vocmosdk.utils.beacon.api;

import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconScannerError;

import app.beacon.BeaconScanResult;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface BeaconScanner {
   void stop();

   /**
    * Each element is a result holding either a BeaconScanResult or a BeaconScannerError, so
    * failures can arrive within the stream.
    */
   ReceiveChannel<DallefenResult<BeaconScanResult, BeaconScannerError>> scanBeacons(String identifier);
}
