/*
 * AuthListener whose success and failure callbacks both do nothing, discarding the TlsContext or
 * message.
 */
package com.galrebex.vocmosdk.api;

import com.galrebex.vocmosdk.service.http.tls.TlsContext;

public final class NoOpAuthListener implements AuthListener {
   @Override
   public void onFailure(String error) {
   }

   @Override
   public void onSuccess(TlsContext tlsContext) {
   }
}
