package com.telmeno.explore.model;

public final class SelectDateState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectDateState INSTANCE = new SelectDateState();

  private SelectDateState() {
    super("SELECT_DATE", null);
  }
}
