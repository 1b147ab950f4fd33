package com.galrebex.vocmosdk.api.entities;

public interface ProtocolVersioned {
   public int getVersion();

   public static final class ProtocolVersionDefaults {
      /**
       * This default ignores the argument and always returns 6.
       */
      public static int getVersion(ProtocolVersioned versioned) {
         return 6;
      }
   }
}
