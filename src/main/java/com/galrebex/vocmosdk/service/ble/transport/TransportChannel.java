/*
 * Writable byte channel that reports incoming data and closure to a TransportListener.
 */
package com.galrebex.vocmosdk.service.ble.transport;

public interface TransportChannel {
   void setListener(TransportListener listener);

   void stop();

   void write(byte[] data);
}
