/*
 * Read-only set of boolean capability flags a vehicle reports as enabled.
 */
package com.galrebex.vocmosdk.api.entities;

public interface VehicleFeatures {
   public boolean isSolvezaEnabled();

   public boolean isLockEnabled();

   public boolean isUnlockActiveEnabled();

   public boolean isBatteryChargeStatusEnabled();
}
