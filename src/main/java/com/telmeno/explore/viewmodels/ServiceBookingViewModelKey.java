package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of ServiceBookingViewModel, taken from its class name.
 */
public final class ServiceBookingViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in ServiceBookingViewModelClassName changes.
    return b_2.c(ServiceBookingViewModelClassName.getClassName());
  }
}
