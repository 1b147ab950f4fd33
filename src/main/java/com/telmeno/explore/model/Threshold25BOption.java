package com.telmeno.explore.model;

public final class Threshold25BOption extends SectionModel {

  /**
   * Same constructor arguments as Threshold25Option, yet a separate type, so type checks tell them
   * apart.
   */
  public static final Threshold25BOption INSTANCE = new Threshold25BOption();

  private Threshold25BOption() {
    super(25, null, null, 6, null);
  }
}
