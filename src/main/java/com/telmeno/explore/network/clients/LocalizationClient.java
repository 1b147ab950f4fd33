/*
 * Contract for setting a locale and building a user-name query input.
 */
package com.telmeno.explore.network.clients;

import com.apollographql.apollo.api.Input;

import java.util.Locale;

public interface LocalizationClient {
    void setLocale(Locale locale);

    Input<String> createQuery(String userName);
}
