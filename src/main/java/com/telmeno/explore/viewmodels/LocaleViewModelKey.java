package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of LocaleViewModel, taken from its class name.
 */
public final class LocaleViewModelKey {
  public static String getKey() {
    // This changes whenever the string in LocaleViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(LocaleViewModelClassName.getClassName());
  }
}
