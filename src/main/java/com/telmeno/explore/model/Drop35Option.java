package com.telmeno.explore.model;

public final class Drop35Option extends SectionModel {

  /**
   * Same "drop" string as DropOption, but built with 35 instead of 30.
   */
  public static final Drop35Option INSTANCE = new Drop35Option();

  private Drop35Option() {
    super(35, "drop", null, 4, null);
  }
}
