package com.telmeno.explore.model;

public final class AgreeToPickupTermsState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final AgreeToPickupTermsState INSTANCE = new AgreeToPickupTermsState();

  private AgreeToPickupTermsState() {
    super("AGREE_TO_PICKUP_TERMS", null);
  }
}
