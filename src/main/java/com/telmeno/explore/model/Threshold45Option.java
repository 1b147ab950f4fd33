package com.telmeno.explore.model;

public final class Threshold45Option extends SectionModel {

  /**
   * Single shared instance; compare with ==, since the constructor is private.
   */
  public static final Threshold45Option INSTANCE = new Threshold45Option();

  private Threshold45Option() {
    super(45, null, null, 6, null);
  }
}
