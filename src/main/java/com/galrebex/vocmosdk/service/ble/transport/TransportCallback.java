/*
 * Callback that reports byte arrays that have been received or sent.
 */
package com.galrebex.vocmosdk.service.ble.transport;

public interface TransportCallback {
   void onReceived(byte[] data);

   void onSent(byte[] data);
}
