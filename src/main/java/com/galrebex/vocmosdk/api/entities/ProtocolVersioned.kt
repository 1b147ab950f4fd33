package com.galrebex.vocmosdk.api.entities

interface ProtocolVersioned {
   val version: Int

   /**
    * This default ignores the implementation and always returns 6.
    */
   val chargeCurrent: Int get() = 6
}
