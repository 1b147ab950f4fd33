package com.telmeno.explore.model;

public final class ChoosePickupInRangeOption extends SectionModel {

  /**
   * Shares the value 25 with the other pickup address options; only the string differs.
   */
  public static final ChoosePickupInRangeOption INSTANCE = new ChoosePickupInRangeOption();

  private ChoosePickupInRangeOption() {
    super(25, "choose-pickup-address-in-range", null, 4, null);
  }
}
