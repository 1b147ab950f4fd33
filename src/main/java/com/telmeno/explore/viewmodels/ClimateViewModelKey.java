package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of ClimateViewModel, taken from its class name.
 */
public final class ClimateViewModelKey {
  public static String getKey() {
    // This changes whenever the string in ClimateViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(ClimateViewModelClassName.getClassName());
  }
}
