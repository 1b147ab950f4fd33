/*
 * Supplies a token string on demand through a single getter.
 */
package com.galrebex.vocmosdk.api;

public interface TokenProvider {
   public String getToken();
}
