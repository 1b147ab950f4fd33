/*
 * Callback through which a component injects dependencies into a BatteryScheduleFragment.
 */
package com.telmeno.explore.ui.car;

public interface BatteryScheduleFragmentInjector {
  void injectBatteryScheduleFragment(BatteryScheduleFragment batteryScheduleFragment);
}
