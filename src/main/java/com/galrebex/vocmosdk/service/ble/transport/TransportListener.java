/*
 * Listener for incoming transport bytes and for the transport closing.
 */
package com.galrebex.vocmosdk.service.ble.transport;

public interface TransportListener {
   void onClosed();

   void onDataReceived(byte[] data);
}
