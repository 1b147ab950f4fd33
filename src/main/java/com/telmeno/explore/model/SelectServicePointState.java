package com.telmeno.explore.model;

public final class SelectServicePointState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectServicePointState INSTANCE = new SelectServicePointState();

  private SelectServicePointState() {
    super("SELECT_SERVICEPOINT", null);
  }
}
