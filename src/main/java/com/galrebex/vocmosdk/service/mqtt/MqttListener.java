/*
 * MQTT event callbacks that keep connection errors apart from other errors and deliver raw
 * payloads.
 */
package com.galrebex.vocmosdk.service.mqtt;

public interface MqttListener {
   void onConnected();

   void onConnectionError(DallefenMqttError error);

   void onError(DallefenMqttError error);

   void onMessage(byte[] payload);
}
