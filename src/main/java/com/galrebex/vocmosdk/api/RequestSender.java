/*
 * Single-method sink that accepts one DallefenAnalyticsEvent per send call.
 */
package com.galrebex.vocmosdk.api;

import dallefen.analytics.DallefenAnalyticsEvent;

public interface RequestSender {
   public void send(DallefenAnalyticsEvent event);
}
