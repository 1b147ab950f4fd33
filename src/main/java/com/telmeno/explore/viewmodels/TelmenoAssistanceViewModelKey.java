package com.telmeno.explore.viewmodels;

import dagger.internal.Preconditions;


/**
 * Key of TelmenoAssistanceViewModel, taken from its class name.
 */
public final class TelmenoAssistanceViewModelKey {
  public static String getKey() {
    // This changes whenever the string in TelmenoAssistanceViewModelClassName changes.
    return Preconditions.checkNotNullFromProvides(TelmenoAssistanceViewModelClassName.getClassName());
  }
}
