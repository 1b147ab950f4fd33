package com.telmeno.explore.model;

public final class PickupOption extends SectionModel {

  /**
   * Single shared instance; it uses 30, like DropOption, with its own string.
   */
  public static final PickupOption INSTANCE = new PickupOption();

  private PickupOption() {
    super(30, "pickup", null, 4, null);
  }
}
