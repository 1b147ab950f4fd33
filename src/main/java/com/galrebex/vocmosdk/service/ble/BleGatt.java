/*
 * GATT client abstraction covering connection control, RSSI reads, characteristic writes,
 * subscriptions and BleClientCallback listener registration.
 */
package com.galrebex.vocmosdk.service.ble;

import java.util.UUID;

public interface BleGatt {
   void addCharacteristicListener(BleClientCallback listener);

   void connect();

   void disconnect();

   /**
    * Returns a boxed Integer, so callers must allow for null.
    */
   Integer getRssi();

   void removeCharacteristicListener(BleClientCallback listener);

   void subscribe(UUID serviceUuid, UUID characteristicUuid);

   void unsubscribe(UUID serviceUuid, UUID characteristicUuid);

   void writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data);
}
