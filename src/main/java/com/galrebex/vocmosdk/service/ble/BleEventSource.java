/*
 * Provides scan events through a coroutine ReceiveChannel and can be closed.
 */
package com.galrebex.vocmosdk.service.ble;

import kotlinx.coroutines.channels.ReceiveChannel;

import events.ScanEvent;

public interface BleEventSource {
   void close();

   ReceiveChannel<ScanEvent> getEvents();
}
