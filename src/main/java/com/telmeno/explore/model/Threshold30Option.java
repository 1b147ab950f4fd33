package com.telmeno.explore.model;

public final class Threshold30Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold30Option INSTANCE = new Threshold30Option();

  private Threshold30Option() {
    super(30, null, null, 6, null);
  }
}
