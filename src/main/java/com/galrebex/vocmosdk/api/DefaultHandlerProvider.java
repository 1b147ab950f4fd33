package com.galrebex.vocmosdk.api;

public final class DefaultHandlerProvider implements HandlerProvider {
   @Override
   public RequestSender getHandler() {
      // Resolved through the Dallefen singleton on every call; nothing is cached here.
      return Dallefen.Companion.getInstance().getRequestSender();
   }
}
