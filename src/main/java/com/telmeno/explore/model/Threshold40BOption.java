package com.telmeno.explore.model;

public final class Threshold40BOption extends SectionModel {

  /**
   * Same arguments as Threshold40Option, but a distinct type for type checks.
   */
  public static final Threshold40BOption INSTANCE = new Threshold40BOption();

  private Threshold40BOption() {
    super(40, null, null, 6, null);
  }
}
