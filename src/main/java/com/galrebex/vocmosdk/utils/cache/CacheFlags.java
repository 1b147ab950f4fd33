package com.galrebex.vocmosdk.utils.cache;

import storage.CacheEntry;

public interface CacheFlags {
   /**
    * Pinned and hidden are separate boolean flags kept for each CacheEntry.
    */
   void clearPinned(CacheEntry entry);

   boolean isHidden(CacheEntry entry);

   boolean isPinned(CacheEntry entry);

   void setHidden(CacheEntry entry, boolean value);

   void setPinned(CacheEntry entry, boolean value);
}
