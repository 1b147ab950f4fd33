package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of LegalViewModel, taken from its class name.
 */
public final class LegalViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in LegalViewModelClassName changes.
    return b_2.c(LegalViewModelClassName.getClassName());
  }
}
