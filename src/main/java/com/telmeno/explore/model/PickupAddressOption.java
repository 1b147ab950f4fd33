package com.telmeno.explore.model;

public final class PickupAddressOption extends SectionModel {

  /**
   * Shares the value 25 with the other pickup address options; only the string differs.
   */
  public static final PickupAddressOption INSTANCE = new PickupAddressOption();

  private PickupAddressOption() {
    super(25, "pickup-address", null, 4, null);
  }
}
