package com.telmeno.explore.model;

public final class Threshold27Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold27Option INSTANCE = new Threshold27Option();

  private Threshold27Option() {
    super(27, null, null, 6, null);
  }
}
