/*
 * Provider that hands out AppModule's LocalizationClient; Dagger's checkNotNullFromProvides throws
 * NullPointerException if createClient returns null, so null never reaches injection.
 */
package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.network.clients.LocalizationClient;

public final class ApiClientModule {
    /**
     * Returns the LocalizationClient from AppModule.createClient, passed through Preconditions.checkNotNullFromProvides.
     */
    public static LocalizationClient provideApiClient() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createClient());
    }
}
