package com.telmeno.explore.model;

public final class DropOption extends SectionModel {

  /**
   * Same "drop" string as Drop35Option, but built with 30 instead of 35.
   */
  public static final DropOption INSTANCE = new DropOption();

  private DropOption() {
    super(30, "drop", null, 4, null);
  }
}
