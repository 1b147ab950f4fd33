package com.telmeno.explore.model;

public final class Threshold55BOption extends SectionModel {

  /**
   * Same arguments as Threshold55Option, but a distinct type for type checks.
   */
  public static final Threshold55BOption INSTANCE = new Threshold55BOption();

  private Threshold55BOption() {
    super(55, null, null, 6, null);
  }
}
