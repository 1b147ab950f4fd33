package com.galrebex.vocmosdk.utils.cache;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import storage.CacheEntry;

public interface CacheRepository {
   Object storeValue(String key,
         String value,
         Continuation<? super Unit> continuation);

   Object delete(CacheEntry entry, Continuation<? super Unit> continuation);

   Object findEntry(String key,
         String value,
         Continuation<? super CacheEntry> continuation);

   /**
    * Looks entries up by a raw byte key, unlike the other lookups, which take String keys.
    */
   Object findByKey(byte[] key, Continuation<? super CacheEntry> continuation);

   /**
    * Suspending call that returns every entry stored under the key as a list.
    */
   Object findAll(String key,
         Continuation<? super List<CacheEntry>> continuation);
}
