package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of ClimateViewModel, taken from its class name.
 */
public final class ClimateViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in ClimateViewModelClassName changes.
    return b_2.c(ClimateViewModelClassName.getClassName());
  }
}
