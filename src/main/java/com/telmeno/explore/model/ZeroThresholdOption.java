package com.telmeno.explore.model;

public final class ZeroThresholdOption extends SectionModel {

  /**
   * Single shared instance; the private constructor allows no others, so == comparison holds.
   */
  public static final ZeroThresholdOption INSTANCE = new ZeroThresholdOption();

  private ZeroThresholdOption() {
    super(0, null, null, 6, null);
  }
}
