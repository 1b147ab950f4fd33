package com.galrebex.vocmosdk.service.ble;

public interface TlsListener {
   void onDecrypted(byte[] data);

   void onEncrypted(byte[] data);

   /**
    * Errors arrive as a Throwable, not as a DallefenError.
    */
   void onError(Throwable error);

   void onHandshakeDone();
}
