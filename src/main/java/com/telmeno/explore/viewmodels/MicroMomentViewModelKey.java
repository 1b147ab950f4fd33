package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of MicroMomentViewModel, taken from its class name.
 */
public final class MicroMomentViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in MicroMomentViewModelClassName changes.
    return b_2.c(MicroMomentViewModelClassName.getClassName());
  }
}
