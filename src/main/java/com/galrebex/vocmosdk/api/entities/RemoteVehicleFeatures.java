/*
 * Adapts a nullable RemoteNorviNo into VehicleFeatures, reading each flag from it on every call.
 * Each getter treats a missing services object or a null Boolean as false, so callers always
 * receive a plain boolean.
 */
package com.galrebex.vocmosdk.api.entities;

import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNo;

public final class RemoteVehicleFeatures implements VehicleFeatures {
   /**
    * May be null; all four getters check it before reading.
    */
   private final RemoteNorviNo services;

   public RemoteVehicleFeatures(RemoteNorviNo services) {
      this.services = services;
   }

   @Override
   public boolean isLockEnabled() {
      RemoteNorviNo services = this.services;
      // Left null when services is absent, so both missing cases reach the same false branch.
      Boolean enabled = null;
      if (services != null) {
         enabled = services.getLockEnabled();
      }

      // Unboxing happens only after this check; a null Boolean would otherwise throw
      // NullPointerException.
      if (enabled != null) {
         return enabled;
      } else {
         return false;
      }
   }

   @Override
   public boolean isSolvezaEnabled() {
      RemoteNorviNo services = this.services;
      Boolean enabled = null;
      if (services != null) {
         enabled = services.getSolvezaEnabled();
      }

      if (enabled != null) {
         return enabled;
      } else {
         return false;
      }
   }

   @Override
   public boolean isUnlockActiveEnabled() {
      RemoteNorviNo services = this.services;
      Boolean enabled = null;
      if (services != null) {
         enabled = services.getUnlockActiveEnabled();
      }

      if (enabled != null) {
         return enabled;
      } else {
         return false;
      }
   }

   @Override
   public boolean isBatteryChargeStatusEnabled() {
      RemoteNorviNo services = this.services;
      Boolean enabled = null;
      if (services != null) {
         enabled = services.getBatteryChargeStatusEnabled();
      }

      if (enabled != null) {
         return enabled;
      } else {
         return false;
      }
   }
}
