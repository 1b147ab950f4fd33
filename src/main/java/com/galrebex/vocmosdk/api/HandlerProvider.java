/*
 * Supplies the RequestSender that analytics events are sent through.
 */
package com.galrebex.vocmosdk.api;

public interface HandlerProvider {
   public RequestSender getHandler();
}
