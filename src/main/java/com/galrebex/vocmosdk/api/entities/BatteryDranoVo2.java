/*
 * Immutable value holding a start, a stop and an activated flag, with value-based equality,
 * hashing and a readable string form.
 */
package com.galrebex.vocmosdk.api.entities;

public final class BatteryDranoVo2 {
   private final int start;
   private final int stop;
   private final boolean activated;

   public BatteryDranoVo2(int start, int stop, boolean activated) {
      this.start = start;
      this.stop = stop;
      this.activated = activated;
   }

   public final boolean isActivated() {
      return this.activated;
   }

   public final int getStart() {
      return this.start;
   }

   public final int getStop() {
      return this.stop;
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true; otherwise all three fields must match on another
      // BatteryDranoVo2, so null or a different type gives false.
      if (this != other) {
         if (other instanceof BatteryDranoVo2) {
            BatteryDranoVo2 timer = (BatteryDranoVo2)other;
            if (this.start == timer.start && this.stop == timer.stop && this.activated == timer.activated) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Combines fields as (start*31 + stop)*31 + flag; e.g. start 2, stop 5, activated true gives
      // (62+5)*31+1 = 2078.
      int result = Integer.hashCode(this.start);
      result = (result * 31 + Integer.hashCode(this.stop)) * 31;
      boolean activated = this.activated;
      int activatedHash = activated ? 1 : 0;
      if (activated) {
         activatedHash = 1;
      }

      return result + activatedHash;
   }

   @Override
   public String toString() {
      // The label reads BatteryDranoVoMessage rather than the class name, so logged output shows
      // that prefix.
      return "BatteryDranoVoMessage(start=" + this.start + ", stop=" + this.stop + ", activated=" + this.activated + ")";
   }
}
