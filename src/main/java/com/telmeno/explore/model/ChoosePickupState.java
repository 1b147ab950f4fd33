package com.telmeno.explore.model;

public final class ChoosePickupState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final ChoosePickupState INSTANCE = new ChoosePickupState();

  private ChoosePickupState() {
    super("CHOOSE_PICKUP", null);
  }
}
