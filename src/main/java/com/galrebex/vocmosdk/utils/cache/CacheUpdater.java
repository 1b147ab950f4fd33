package com.galrebex.vocmosdk.utils.cache;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.pairing.PairingCertificates;

import storage.CacheEntry;

public interface CacheUpdater {
   Object refresh(CacheEntry entry, Continuation<? super Unit> continuation);

   /**
    * Takes pairing certificates together with the entry. The result holds a CacheEntry or a
    * DallefenError.
    */
   Object validate(PairingCertificates certificates,
         CacheEntry entry,
         Continuation<? super DallefenResult<CacheEntry, ? extends DallefenError>> continuation);
}
