package com.telmeno.explore.model;

public final class SelectDropoffOorState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectDropoffOorState INSTANCE = new SelectDropoffOorState();

  private SelectDropoffOorState() {
    super("SELECT_DROPOFF_OOR", null);
  }
}
