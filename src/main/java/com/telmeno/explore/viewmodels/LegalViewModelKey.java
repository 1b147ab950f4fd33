package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of LegalViewModel, taken from its class name.
 */
public final class LegalViewModelKey {
  public static String getKey() {
    // This changes whenever the string in LegalViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(LegalViewModelClassName.getClassName());
  }
}
