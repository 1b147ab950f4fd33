/*
 * Callback pair reporting authentication outcome: a TlsContext on success, a String on failure.
 */
package com.galrebex.vocmosdk.api;

import com.galrebex.vocmosdk.service.http.tls.TlsContext;

public interface AuthListener {
   public void onSuccess(TlsContext tlsContext);
   public void onFailure(String token);
}
