package com.telmeno.explore.model;

public final class SelectServiceActivityState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectServiceActivityState INSTANCE = new SelectServiceActivityState();

  private SelectServiceActivityState() {
    super("SELECT_SERVICEACTIVITY", null);
  }
}
