package com.telmeno.explore.model;

public final class Threshold25Option extends SectionModel {

  /**
   * Single shared instance; compare with ==, since the constructor is private.
   */
  public static final Threshold25Option INSTANCE = new Threshold25Option();

  private Threshold25Option() {
    super(25, null, null, 6, null);
  }
}
