package com.telmeno.explore.model;

public final class PickupAddressInRangeOption extends SectionModel {

  /**
   * Shares the value 25 with the other pickup address options; only the string differs.
   */
  public static final PickupAddressInRangeOption INSTANCE = new PickupAddressInRangeOption();

  private PickupAddressInRangeOption() {
    super(25, "pickup-address-in-range", null, 4, null);
  }
}
