package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of BatteryViewModel, taken from its class name.
 */
public final class BatteryViewModelKey {
  public static String getKey() {
    // This changes whenever the string in BatteryViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(BatteryViewModelClassName.getClassName());
  }
}
