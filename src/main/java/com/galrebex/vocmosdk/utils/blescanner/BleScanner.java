/*
 * Runs a BLE scan with the Android ScanFilter and ScanSettings types and streams its outcomes.
 */
package com.galrebex.vocmosdk.utils.blescanner;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.galrebex.vocmosdk.api.common.DallefenResult;

import java.util.List;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface BleScanner {
   void stop();

   /**
    * Each channel element is a result wrapping either a platform ScanResult or a BleScannerError.
    */
   ReceiveChannel<DallefenResult<ScanResult, BleScannerError>> scan(List<ScanFilter> filters, ScanSettings settings);
}
