package app.di2;

import com.telmeno.explore.network.clients.LocalizationClient;

public final class ApiClientModule implements we.a_2 {
    /**
     * Returns the LocalizationClient from AppModule.createClient, passed through ve.b_2.c.
     */
    public static LocalizationClient provideApiClient() {
        return ve.b_2.c(AppModule.INSTANCE.createClient());
    }
}
