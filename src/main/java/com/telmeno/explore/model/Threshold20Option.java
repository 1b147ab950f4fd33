package com.telmeno.explore.model;

public final class Threshold20Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold20Option INSTANCE = new Threshold20Option();

  private Threshold20Option() {
    super(20, null, null, 6, null);
  }
}
