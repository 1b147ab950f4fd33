package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of UserViewModel, taken from its class name.
 */
public final class UserViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in UserViewModelClassName changes.
    return b_2.c(UserViewModelClassName.getClassName());
  }
}
