package com.telmeno.explore.model;

public final class SelectDropoffState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectDropoffState INSTANCE = new SelectDropoffState();

  private SelectDropoffState() {
    super("SELECT_DROPOFF", null);
  }
}
