/*
 * Static setters that write injected collaborators straight into MainActivity's fields, one field
 * per method. setNavigator fills connectivityHandler and setTracker fills
 * unsupportedVersionHandler.
 */
package com.telmeno.explore.ui;

import app.prefs.PreferencesStore;

import com.telmeno.explore.common.StatisticsManager;

import app.network.NetworkMonitor;
import app.network.UnsupportedVersionHandler;

public final class MainActivityFieldSetter {
    public static void setNavigator(MainActivity instance, NetworkMonitor navigator) {
        instance.connectivityHandler = navigator;
    }

    /**
     * Assigns without a null check, so a null argument clears the field.
     */
    public static void setPreferences(MainActivity instance, PreferencesStore preferences) {
        instance.sharedPrefsManager = preferences;
    }

    public static void setStatisticsManager(MainActivity instance, StatisticsManager statisticsManager) {
        instance.statisticsManager = statisticsManager;
    }

    public static void setTracker(MainActivity instance, UnsupportedVersionHandler tracker) {
        instance.unsupportedVersionHandler = tracker;
    }
}
