package com.telmeno.explore.model;

public final class PerformBookingState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final PerformBookingState INSTANCE = new PerformBookingState();

  private PerformBookingState() {
    super("PERFORM_BOOKING", null);
  }
}
