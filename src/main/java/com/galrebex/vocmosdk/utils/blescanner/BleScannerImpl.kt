/*
 * Runs a BLE scan whose results and errors all come out through one unbounded channel, and
 * restarts the scan each time the adapter event stream reports the adapter enabled. scan()
 * launches a job that reads events from BleEventSource. On each enabled event it stops the
 * previous callback, then creates a new ChannelScanCallback and starts scanning with it. Disabled
 * or unknown adapters mute the current callback, and any event that leaves no scanner sends a
 * ScanUnavailable failure. stop() uses the leScanner, scanCallback and scanJob fields that scan()
 * sets, so it only stops a platform scan after an enabled event has arrived.
 */
package com.galrebex.vocmosdk.utils.blescanner

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import events.ScanEvent
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.service.ble.BleEventSource
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.CoroutineContext

internal class BleScannerImpl(
    private val coroutineContextProvider: CoroutinesContextProvider,
    private val bluetoothAdapterProvider: BleEventSource
) : BleScanner, CoroutineScope {

    /**
     * The scan job launched in scan() runs on the provider's io context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.ioContext

    /**
     * Holds the scanner from the latest event, and is null after any event that leaves no usable
     * scanner; stop() calls stopScan on it.
     */
    private var leScanner: BluetoothLeScanner? = null
    /**
     * Holds the callback currently registered for scanning, so that a later enabled event or
     * stop() can unregister it.
     */
    private var scanCallback: ChannelScanCallback? = null
    private var scanJob: Job? = null

    /**
     * If no enabled event has arrived yet, the stopScan call is skipped, and only the job cancel
     * and the source close take effect.
     */
    override fun stop() {
        scanCallback?.let { leScanner?.stopScan(it) }
        scanJob?.cancel()
        bluetoothAdapterProvider.close()
    }

    override fun scan(
        scanFilters: List<ScanFilter>,
        scanSettings: ScanSettings
    ): ReceiveChannel<DallefenResult<ScanResult, BleScannerError>> {
        // Because the capacity is UNLIMITED, trySend from the callback and from the event loop
        // never fails for a full buffer, so results are not dropped while the consumer lags.
        val scanResultsChannel = Channel<DallefenResult<ScanResult, BleScannerError>>(Channel.UNLIMITED)
        scanJob = launch {
            // The loop runs until the event channel closes or the job is cancelled, and each event
            // replaces leScanner with the scanner for that adapter state.
            for (event in bluetoothAdapterProvider.getEvents()) {
                leScanner = when (event) {
                    is ScanEvent.AdapterUnknown, is ScanEvent.AdapterDisabled -> {
                        // The old callback stays registered but is muted, so scan results are
                        // ignored while the adapter is off; errors from onScanFailed still pass
                        // through.
                        scanCallback?.enabled = false
                        null
                    }
                    is ScanEvent.AdapterEnabled -> {
                        // Stops the previous callback on the new adapter's scanner before a fresh
                        // callback, enabled by default, takes its place and starts scanning.
                        scanCallback?.let { event.bluetoothAdapter?.bluetoothLeScanner?.stopScan(it) }
                        ChannelScanCallback(
                            scanResultsChannel
                        ).apply {
                            scanCallback = this
                            event.bluetoothAdapter?.bluetoothLeScanner?.startScan(
                                scanFilters,
                                scanSettings,
                                this
                            )
                        }
                        // This is null when the event carries no adapter or the adapter has no LE
                        // scanner, and a null triggers the failure below.
                        event.bluetoothAdapter?.bluetoothLeScanner
                    }
                    is ScanEvent.PermissionDenied,
                    is ScanEvent.LocationDisabled -> null
                }
                // For example, a PermissionDenied event sets leScanner to null and sends one
                // ScanUnavailable failure, and the loop then keeps waiting for later events.
                if (leScanner == null) {
                    scanResultsChannel.trySend(
                        DallefenResult.Failure(
                            BleScannerError(BleScanErrorType.ScanUnavailable, "Scan failed")
                        )
                    )
                }
            }
            for (result in scanResultsChannel) {
                scanResultsChannel.send(result)
            }
        }
        // The channel ends with its scan, so a consumer's loop ends on stop() too.
        scanJob?.invokeOnCompletion { scanResultsChannel.close() }
        return scanResultsChannel
    }

    private class ChannelScanCallback(
        private val channel: SendChannel<DallefenResult<ScanResult, BleScannerError>>
    ) : ScanCallback() {

        private val tag = getTag()
        /**
         * The event loop sets this to false only when the adapter goes unknown or disabled; on
         * re-enable, a new callback replaces this one instead of re-enabling it.
         */
        var enabled = true

        /**
         * Failures are forwarded whether or not the callback is enabled, with the platform error
         * code kept in UnknownError.
         */
        override fun onScanFailed(errorCode: Int) {
            channel.trySend(
                DallefenResult.Failure(
                    BleScannerError(BleScanErrorType.UnknownError(errorCode), "Scan failed")
                )
            )
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (!enabled) return
            if (result == null) {
                Logger.instance.warn(tag, "ScanResult was null")
                return
            }
            // Once stop() has closed the channel, trySend returns a failed result instead of
            // throwing, so late results are dropped.
            channel.trySend(DallefenResult.Success(result))
        }
    }
}
