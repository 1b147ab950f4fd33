package com.galrebex.vocmosdk.service.ble;

import com.galrebex.vocmosdk.api.common.DallefenError;

public interface BleConnectionListener {
   void onConnected();

   void onDataReceived(byte[] data);

   void onDisconnected();

   /**
    * Errors arrive as a DallefenError, unlike TlsListener, which receives a Throwable.
    */
   void onError(DallefenError error);
}
