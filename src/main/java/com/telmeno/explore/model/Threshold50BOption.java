package com.telmeno.explore.model;

public final class Threshold50BOption extends SectionModel {

  /**
   * Same arguments as Threshold50Option, but a distinct type for type checks.
   */
  public static final Threshold50BOption INSTANCE = new Threshold50BOption();

  private Threshold50BOption() {
    super(50, null, null, 6, null);
  }
}
