package com.telmeno.explore.model;

public final class SelectTimeState extends ConfigurationItem {

  /**
   * One shared instance; its only data is the state name string.
   */
  public static final SelectTimeState INSTANCE = new SelectTimeState();

  private SelectTimeState() {
    super("SELECT_TIME", null);
  }
}
