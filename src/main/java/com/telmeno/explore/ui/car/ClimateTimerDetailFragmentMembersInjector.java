/*
 * Static setters that write a DateAndTimeFormatter and a StatisticsManager straight into a
 * ClimateTimerDetailFragment's fields, with no checks.
 */
package com.telmeno.explore.ui.car;

import com.telmeno.explore.common.StatisticsManager;
import com.telmeno.explore.utils.DateAndTimeFormatter;

public final class ClimateTimerDetailFragmentMembersInjector {
  public static void setDateAndTimeFormatter(ClimateTimerDetailFragment instance,
      DateAndTimeFormatter dateAndTimeFormatter) {
    // Overwrites any earlier value; a null argument is stored as is.
    instance.dateAndTimeFormatter = dateAndTimeFormatter;
  }

  public static void setStatisticsManager(ClimateTimerDetailFragment instance,
      StatisticsManager statisticsManager) {
    instance.statisticsManager = statisticsManager;
  }
}
