package com.telmeno.explore.model;

public final class Threshold40Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold40Option INSTANCE = new Threshold40Option();

  private Threshold40Option() {
    super(40, null, null, 6, null);
  }
}
