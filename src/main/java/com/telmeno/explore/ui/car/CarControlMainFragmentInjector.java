/*
 * Callback through which a component injects dependencies into a CarControlMainFragment.
 */
package com.telmeno.explore.ui.car;

public interface CarControlMainFragmentInjector {
  void injectCarControlMainFragment(CarControlMainFragment carControlMainFragment);
}
