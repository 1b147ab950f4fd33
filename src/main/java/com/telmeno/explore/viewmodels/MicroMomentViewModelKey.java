package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of MicroMomentViewModel, taken from its class name.
 */
public final class MicroMomentViewModelKey {
  public static String getKey() {
    // This changes whenever the string in MicroMomentViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(MicroMomentViewModelClassName.getClassName());
  }
}
