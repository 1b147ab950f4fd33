/*
 * Mutable holder for one CarInformation; it is null until setCarInformation runs, and each call
 * replaces the previous value.
 */
package com.galrebex.vocmosdk.business.carinformation;

import com.galrebex.vocmosdk.api.entities.CarInformation;

public final class CarInformationHolder {
   private CarInformation carInformation;

   public final CarInformation getCarInformation() {
      return this.carInformation;
   }

   public final void setCarInformation(CarInformation carInformation) {
      this.carInformation = carInformation;
   }
}
