package com.telmeno.explore.model;

public final class Threshold55Option extends SectionModel {

  /**
   * Single shared instance; the private constructor blocks any other instance.
   */
  public static final Threshold55Option INSTANCE = new Threshold55Option();

  private Threshold55Option() {
    super(55, null, null, 6, null);
  }
}
