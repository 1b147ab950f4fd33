package com.telmeno.explore.viewmodels;

/**
 * The fully qualified class name of LocaleViewModel.
 */
public final
class LocaleViewModelClassName {
  /**
   * Keys are derived from this literal, so it must match the real class.
   */
  public static String getClassName() {
    return "com.telmeno.explore.viewmodels.LocaleViewModel";
  }

}
