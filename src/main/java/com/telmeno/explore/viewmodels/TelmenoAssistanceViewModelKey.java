package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of TelmenoAssistanceViewModel, taken from its class name.
 */
public final class TelmenoAssistanceViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in TelmenoAssistanceViewModelClassName changes.
    return b_2.c(TelmenoAssistanceViewModelClassName.getClassName());
  }
}
