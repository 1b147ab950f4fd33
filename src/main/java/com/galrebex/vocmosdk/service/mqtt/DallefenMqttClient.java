package com.galrebex.vocmosdk.service.mqtt;

import com.galrebex.vocmosdk.api.common.DallefenResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface DallefenMqttClient {
   boolean isConnected();

   DallefenResult<Unit, DallefenMqttError> disconnect();

   DallefenMqttOptions getOptions();

   DallefenResult<Unit, DallefenMqttError> publish(byte[] payload);

   /**
    * Works like publish, but the caller supplies the topic.
    */
   DallefenResult<Unit, DallefenMqttError> publishToTopic(byte[] payload, String topic);

   /**
    * Connects to the broker (and subscribes to the downlink topic), trying again with backoff
    * while retry is set.
    */
   void connect(boolean retry);

   void setListener(MqttListener listener);

   /**
    * Returns a plain boolean rather than a DallefenResult, so no error detail is available.
    */
   boolean subscribe(String topic, Function1<? super MqttMessage, Unit> callback);
}
