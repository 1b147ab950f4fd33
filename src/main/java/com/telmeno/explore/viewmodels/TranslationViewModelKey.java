package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of TranslationViewModel, taken from its class name.
 */
public final class TranslationViewModelKey {
  public static String getKey() {
    // This changes whenever the string in TranslationViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(TranslationViewModelClassName.getClassName());
  }
}
