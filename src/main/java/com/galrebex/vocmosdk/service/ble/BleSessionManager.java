/*
 * Session manager that takes a BleConnectionCallback and can be reset.
 */
package com.galrebex.vocmosdk.service.ble;

public interface BleSessionManager {
   void reset();

   void setConnectionCallback(BleConnectionCallback callback);
}
