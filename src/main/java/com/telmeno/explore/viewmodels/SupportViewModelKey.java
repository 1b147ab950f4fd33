package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of SupportViewModel, taken from its class name.
 */
public final class SupportViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in SupportViewModelClassName changes.
    return b_2.c(SupportViewModelClassName.getClassName());
  }
}
