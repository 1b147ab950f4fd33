/*
 * Runs a low-latency BLE scan filtered to one proximity UUID and turns each raw scan result into a
 * beacon with a BeaconParser built from MANUFACTURER_ID. scanBeacons launches a coroutine on the
 * provider's IO context that drains the BleScanner's channel and maps every item to a
 * DallefenResult in a new output channel. Parse failures and scan failures become
 * BeaconScannerError values, with the original error kept as the cause. stop halts the BLE scanner
 * and cancels the coroutine, and the completion hook then closes the output channel.
 */
package com.galrebex.vocmosdk.utils.beacon.api

import android.bluetooth.le.ScanSettings
import app.beacon.BeaconScanResult
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconFilters
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconParser
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconScannerError
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconScannerErrorType
import com.galrebex.vocmosdk.utils.blescanner.BleScanErrorType
import com.galrebex.vocmosdk.utils.blescanner.BleScanner
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Scans for beacons over Bluetooth LE and delivers the parsed results or errors through a channel.
 */
internal class BeaconScannerImpl(
    private val bleScanner: BleScanner,
    private val coroutineContextProvider: CoroutinesContextProvider,
) : BeaconScanner, CoroutineScope {
    /**
     * Holds only the most recent scan's coroutine, which is the one that stop cancels.
     */
    private var job: Job? = null
    private val beaconParser = BeaconParser(MANUFACTURER_ID)
    /**
     * Every launch in this class runs in ioContext, so the scan loop stays off the caller's
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.ioContext

    /**
     * Cancelling the job completes it, which triggers the completion hook that closes the channel
     * returned by scanBeacons.
     */
    override fun stop() {
        bleScanner.stop()
        job?.cancel()
    }

    override fun scanBeacons(proximityUuid: String): ReceiveChannel<DallefenResult<BeaconScanResult, BeaconScannerError>> {
        // UNLIMITED capacity means send never suspends, so a slow consumer does not hold back the
        // scan loop; items buffer until they are read.
        val beaconResultsChannel = Channel<DallefenResult<BeaconScanResult, BeaconScannerError>>(Channel.UNLIMITED)
        val scanFilters = listOf(BeaconFilters.create(proximityUuid))
        val scanSettings =
            ScanSettings
                .Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()

        job =
            launch {
                // The loop ends when the BleScanner channel is closed or the job is cancelled.
                for (result in bleScanner.scan(scanFilters, scanSettings)) {
                    when (result) {
                        is DallefenResult.Success -> {
                            val scanResult = result.value
                            val beacon = beaconParser.parse(scanResult)

                            when (beacon) {
                                is DallefenResult.Success -> {
                                    beaconResultsChannel.send(DallefenResult.Success(beacon.value))
                                }

                                is DallefenResult.Failure -> {
                                    beaconResultsChannel.send(
                                        DallefenResult.Failure(
                                            BeaconScannerError(
                                                type = BeaconScannerErrorType.ParseFailed,
                                                message = "Could not parse scanResult",
                                                cause = beacon.error,
                                            ),
                                        ),
                                    )
                                }
                            }
                        }

                        is DallefenResult.Failure -> {
                            // ScanUnavailable maps to NoData and any other BleScanErrorType maps
                            // to Unknown. In both cases the BLE error is kept as the cause, and
                            // the loop continues to the next item.
                            if (result.error.type is BleScanErrorType.ScanUnavailable) {
                                beaconResultsChannel.send(
                                    DallefenResult.Failure(
                                        BeaconScannerError(
                                            type = BeaconScannerErrorType.NoData,
                                            message = "No ble available",
                                            cause = result.error,
                                        ),
                                    ),
                                )
                            } else {
                                beaconResultsChannel.send(
                                    DallefenResult.Failure(
                                        BeaconScannerError(
                                            type = BeaconScannerErrorType.Unknown,
                                            message = "Failed to scan",
                                            cause = result.error,
                                        ),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        // The channel ends with its scan, so a consumer's loop ends on stop() too.
        job?.invokeOnCompletion { beaconResultsChannel.close() }
        return beaconResultsChannel
    }

    companion object {
        /**
         * Passed to BeaconParser for use in parsing the scan records.
         */
        private const val MANUFACTURER_ID = 76
    }
}
