package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of BuyViewModel, taken from its class name.
 */
public final class BuyViewModelKey {
  public static String getKey() {
    // This changes whenever the string in BuyViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(BuyViewModelClassName.getClassName());
  }
}
