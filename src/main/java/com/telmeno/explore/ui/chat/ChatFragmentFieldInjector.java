/*
 * Assigns the given StatisticsManager directly to the ChatFragment's statisticsManager field, with
 * no null check.
 */
package com.telmeno.explore.ui.chat;

import com.telmeno.explore.common.StatisticsManager;

public final class ChatFragmentFieldInjector {
    public static void injectStatisticsManager(ChatFragment instance, StatisticsManager statisticsManager) {
        instance.statisticsManager = statisticsManager;
    }
}
