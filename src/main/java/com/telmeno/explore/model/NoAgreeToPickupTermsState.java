package com.telmeno.explore.model;

public final class NoAgreeToPickupTermsState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final NoAgreeToPickupTermsState INSTANCE = new NoAgreeToPickupTermsState();

  private NoAgreeToPickupTermsState() {
    super("NO_AGREE_TO_PICKUP_TERMS", null);
  }
}
