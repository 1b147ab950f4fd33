/*
 * Assigns switch case numbers by ConnectionType ordinal: BLE gets 1, MQTT gets 2, others stay 0.
 */
package com.galrebex.vocmosdk.business;

import com.galrebex.vocmosdk.api.entities.ConnectionType;

// Ordinal lookup table for switches over ConnectionType.
public final class ConnectionTypeMap {
   /**
    * Sized from values() so every constant has a slot.
    */
   public static final int[] $SwitchMap$com$galrebex$vocmosdk$api$entities$ConnectionType = new int[ConnectionType.values().length];

   static {
      $SwitchMap$com$galrebex$vocmosdk$api$entities$ConnectionType[ConnectionType.BLE.ordinal()] = 1;
      $SwitchMap$com$galrebex$vocmosdk$api$entities$ConnectionType[ConnectionType.MQTT.ordinal()] = 2;
   }
}
