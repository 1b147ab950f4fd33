/*
 * Connection contract for connecting, disconnecting, checking state, sending bytes and setting a
 * listener.
 */
package com.galrebex.vocmosdk.service.ble;

public interface BleConnection {
   void connect();

   void disconnect();

   boolean isConnected();

   void send(byte[] data);

   void setListener(BleConnectionListener listener);
}
