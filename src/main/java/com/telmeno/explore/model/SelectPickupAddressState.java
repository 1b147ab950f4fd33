package com.telmeno.explore.model;

public final class SelectPickupAddressState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectPickupAddressState INSTANCE = new SelectPickupAddressState();

  private SelectPickupAddressState() {
    super("SELECT_PICKUP_ADDRESS", null);
  }
}
