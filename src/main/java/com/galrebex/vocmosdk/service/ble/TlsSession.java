/*
 * TLS session contract: start and stop the session, feed incoming LanroVik frames to handle, check
 * whether the handshake is done, and encrypt outgoing bytes.
 */
package com.galrebex.vocmosdk.service.ble;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import lanrovik.LanroVik;

public interface TlsSession {
   boolean isHandshakeDone();

   void handle(LanroVik frame);

   void setTlsListener(TlsListener listener);

   void start();

   void stop();

   /**
    * Encryption failure is reported inside the returned DallefenResult.
    */
   DallefenResult<byte[], DallefenError> encrypt(byte[] data);
}
