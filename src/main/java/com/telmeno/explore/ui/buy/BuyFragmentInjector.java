/*
 * Callback through which a component injects dependencies into a BuyFragment.
 */
package com.telmeno.explore.ui.buy;

public interface BuyFragmentInjector {
  void injectBuyFragment(BuyFragment buyFragment);
}
