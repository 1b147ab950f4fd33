/*
 * Static setters that write a DateAndTimeFormatter and a StatisticsManager straight into a
 * ClimateTimersFragment's fields, with no checks.
 */
package com.telmeno.explore.ui.car;

import com.telmeno.explore.common.StatisticsManager;
import com.telmeno.explore.utils.DateAndTimeFormatter;

public final class ClimateTimersFragmentMembersInjector {
  public static void setDateAndTimeFormatter(ClimateTimersFragment instance,
      DateAndTimeFormatter dateAndTimeFormatter) {
    // Overwrites any earlier value; a null argument is stored as is.
    instance.dateAndTimeFormatter = dateAndTimeFormatter;
  }

  public static void setStatisticsManager(ClimateTimersFragment instance,
      StatisticsManager statisticsManager) {
    instance.statisticsManager = statisticsManager;
  }
}
