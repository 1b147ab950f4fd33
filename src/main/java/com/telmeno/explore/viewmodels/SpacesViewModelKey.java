package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of SpacesViewModel, taken from its class name.
 */
public final class SpacesViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in SpacesViewModelClassName changes.
    return b_2.c(SpacesViewModelClassName.getClassName());
  }
}
