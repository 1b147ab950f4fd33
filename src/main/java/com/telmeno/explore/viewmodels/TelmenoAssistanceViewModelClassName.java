package com.telmeno.explore.viewmodels;

/**
 * The fully qualified class name of TelmenoAssistanceViewModel.
 */
public final
class TelmenoAssistanceViewModelClassName {
  /**
   * Keys are derived from this literal, so it must match the real class.
   */
  public static String getClassName() {
    return "com.telmeno.explore.viewmodels.TelmenoAssistanceViewModel";
  }

}
