/*
 * Callback through which a component injects dependencies into a ClimateTimerDetailFragment.
 */
package com.telmeno.explore.ui.car;

public interface ClimateTimerDetailFragmentInjector {
  void injectClimateTimerDetailFragment(ClimateTimerDetailFragment climateTimerDetailFragment);
}
