/*
 * Keeps hidden and pinned boolean flags for each VehicleData entry.
 */
package com.galrebex.vocmosdk.utils.cache;

import id.VehicleData;

public interface CacheFlags {
   /**
    * Pinned has its own clear operation, while hidden changes only through setHidden.
    */
   void clearPinned(VehicleData entry);

   boolean isHidden(VehicleData entry);

   boolean isPinned(VehicleData entry);

   void setHidden(VehicleData entry, boolean value);

   void setPinned(VehicleData entry, boolean value);
}
