package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of LocaleViewModel, taken from its class name.
 */
public final class LocaleViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in LocaleViewModelClassName changes.
    return b_2.c(LocaleViewModelClassName.getClassName());
  }
}
