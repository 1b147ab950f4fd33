package com.telmeno.explore.model;

public final class Threshold65Option extends SectionModel {

  /**
   * Single shared instance; compare with ==, since the constructor is private.
   */
  public static final Threshold65Option INSTANCE = new Threshold65Option();

  private Threshold65Option() {
    super(65, null, null, 6, null);
  }
}
