package com.telmeno.explore.model;

public final class SelectPickupState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectPickupState INSTANCE = new SelectPickupState();

  private SelectPickupState() {
    super("SELECT_PICKUP", null);
  }
}
