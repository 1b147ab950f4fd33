package com.telmeno.explore.viewmodels;

/**
 * The fully qualified class name of BuyViewModel.
 */
public final
class BuyViewModelClassName {
  /**
   * Keys are derived from this literal, so it must match the real class.
   */
  public static String getClassName() {
    return "com.telmeno.explore.viewmodels.BuyViewModel";
  }
}
