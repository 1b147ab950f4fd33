package com.telmeno.explore.model;

public final class ServicePointNoPickupOption extends SectionModel {

  /**
   * Single shared instance, and the only option here built with 15.
   */
  public static final ServicePointNoPickupOption INSTANCE = new ServicePointNoPickupOption();

  private ServicePointNoPickupOption() {
    super(15, "servicepoint-no-pickup", null, 4, null);
  }
}
