package com.telmeno.explore.model;

public final class ChoosePickupAutoSelectOption extends SectionModel {

  /**
   * Shares the value 25 with the other pickup address options; only the string differs.
   */
  public static final ChoosePickupAutoSelectOption INSTANCE = new ChoosePickupAutoSelectOption();

  private ChoosePickupAutoSelectOption() {
    super(25, "choose-pickup-address-auto-select", null, 4, null);
  }
}
