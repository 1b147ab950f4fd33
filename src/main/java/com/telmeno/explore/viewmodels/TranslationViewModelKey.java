package com.telmeno.explore.viewmodels;

import ve.b_2;

import we.a_2;

/**
 * Key of TranslationViewModel, taken from its class name.
 */
public final class TranslationViewModelKey implements a_2 {
  public static String getKey() {
    // This changes whenever the string in TranslationViewModelClassName changes.
    return b_2.c(TranslationViewModelClassName.getClassName());
  }
}
