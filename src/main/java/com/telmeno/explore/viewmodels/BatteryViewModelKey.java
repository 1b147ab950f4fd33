package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of BatteryViewModel, taken from its class name.
 */
public final class BatteryViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in BatteryViewModelClassName changes.
    return b_2.c(BatteryViewModelClassName.getClassName());
  }
}
