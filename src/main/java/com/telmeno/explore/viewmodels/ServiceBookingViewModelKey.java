package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of ServiceBookingViewModel, taken from its class name.
 */
public final class ServiceBookingViewModelKey {
  public static String getKey() {
    // This changes whenever the string in ServiceBookingViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(ServiceBookingViewModelClassName.getClassName());
  }
}
