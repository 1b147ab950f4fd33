package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of SpacesViewModel, taken from its class name.
 */
public final class SpacesViewModelKey {
  public static String getKey() {
    // This changes whenever the string in SpacesViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(SpacesViewModelClassName.getClassName());
  }
}
