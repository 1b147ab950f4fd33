/*
 * Static setters that place each dependency directly into a field of the given TelmenoApplication
 * instance, one setter per field. None checks for null or reads another field, so they may run in
 * any order, and a later call overwrites an earlier one. The fields must be visible from this
 * package.
 */
package com.telmeno.explore;

import app.prefs.PreferencesStore;
import app.network.UnsupportedVersionHandler;

import com.telmeno.explore.common.StatisticsManager;
import com.telmeno.explore.network.clients.AuthClient;
import com.telmeno.explore.network.clients.CarControlClient;
import com.telmeno.explore.network.clients.NetworkClient;

public final class TelmenoApplicationInjector {
  
  public static void setPreferencesStore(TelmenoApplication instance, PreferencesStore preferencesStore) {
    
    
    instance.preferencesStore = preferencesStore;
  }
  
  public static void setCarControlClient(TelmenoApplication instance, CarControlClient carControlClient) {
    
    
    instance.carControlClient = carControlClient;
  }
  
  public static void setAuthClient(TelmenoApplication instance, AuthClient authClient) {
    
    
    // The AuthClient is stored in the field named userClient, not in a field named after its type.
    instance.userClient = authClient;
  }
  
  public static void setNetworkClient(TelmenoApplication instance, NetworkClient networkClient) {
    
    
    instance.networkClient = networkClient;
  }
  
  public static void setStatisticsManager(TelmenoApplication instance,
      StatisticsManager statisticsManager) {
    
    
    instance.statisticsManager = statisticsManager;
  }
  
  public static void setUnsupportedVersionHandler(TelmenoApplication instance,
      UnsupportedVersionHandler unsupportedVersionHandler) {
    
    
    instance.unsupportedVersionHandler = unsupportedVersionHandler;
  }
}
