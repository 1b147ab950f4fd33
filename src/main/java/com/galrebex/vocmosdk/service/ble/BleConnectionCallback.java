/*
 * Callback interface through which a BleGatt instance is handed over.
 */
package com.galrebex.vocmosdk.service.ble;

public interface BleConnectionCallback {
   void setGattCallback(BleGatt gatt);
}
