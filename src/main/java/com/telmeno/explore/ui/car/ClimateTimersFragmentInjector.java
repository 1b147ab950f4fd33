/*
 * Callback through which a component injects dependencies into a ClimateTimersFragment.
 */
package com.telmeno.explore.ui.car;

public interface ClimateTimersFragmentInjector {
  void injectClimateTimersFragment(ClimateTimersFragment climateTimersFragment);
}
