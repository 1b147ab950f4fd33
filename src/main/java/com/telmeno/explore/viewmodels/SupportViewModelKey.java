package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of SupportViewModel, taken from its class name.
 */
public final class SupportViewModelKey {
  public static String getKey() {
    // This changes whenever the string in SupportViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(SupportViewModelClassName.getClassName());
  }
}
