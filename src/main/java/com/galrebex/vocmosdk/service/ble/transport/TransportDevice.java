/*
 * Device-level transport that sends and receives byte buffers with explicit lengths.
 */
package com.galrebex.vocmosdk.service.ble.transport;

public interface TransportDevice {
   void receiveData(byte[] data, int length);

   void sendData(byte[] data, int length);

   void setCallback(TransportCallback callback);
}
