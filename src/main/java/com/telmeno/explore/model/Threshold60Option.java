package com.telmeno.explore.model;

public final class Threshold60Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold60Option INSTANCE = new Threshold60Option();

  private Threshold60Option() {
    super(60, null, null, 6, null);
  }
}
