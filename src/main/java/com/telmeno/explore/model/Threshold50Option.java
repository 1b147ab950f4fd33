package com.telmeno.explore.model;

public final class Threshold50Option extends SectionModel {

  /**
   * Single shared instance; compare with ==, since the constructor is private.
   */
  public static final Threshold50Option INSTANCE = new Threshold50Option();

  private Threshold50Option() {
    super(50, null, null, 6, null);
  }
}
