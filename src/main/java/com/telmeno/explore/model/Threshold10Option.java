package com.telmeno.explore.model;

public final class Threshold10Option extends SectionModel {

  /**
   * Single shared instance; compare with ==, since the constructor is private.
   */
  public static final Threshold10Option INSTANCE = new Threshold10Option();

  private Threshold10Option() {
    super(10, null, null, 6, null);
  }
}
