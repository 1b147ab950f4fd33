package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of UserViewModel, taken from its class name.
 */
public final class UserViewModelKey {
  public static String getKey() {
    // This changes whenever the string in UserViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(UserViewModelClassName.getClassName());
  }
}
