package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of BuyViewModel, taken from its class name.
 */
public final class BuyViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in BuyViewModelClassName changes.
    return b_2.c(BuyViewModelClassName.getClassName());
  }
}
