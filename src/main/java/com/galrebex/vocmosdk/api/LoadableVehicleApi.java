/*
 * Extends VehicleApi with a load() step that callers can invoke.
 */
package com.galrebex.vocmosdk.api;

public interface LoadableVehicleApi extends VehicleApi {
   public void load();
}
