package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.common.FilterBuilder;
import com.telmeno.explore.common.StatisticsManager;
import com.telmeno.explore.network.clients.AuthClient;
import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.utils.StringFormatter;

import app.prefs.PreferencesStore;

public final class StatisticsClientModule {
    /**
     * All five dependencies go unchanged to AppModule.createUserClient, and the resulting
     * AuthClient passes through Preconditions.checkNotNullFromProvides. No argument is checked here.
     */
    public static AuthClient provideStatisticsClient(PreferencesStore pref, NetworkClient client, StatisticsManager manager, FilterBuilder filterBuilder, StringFormatter stringFormatter) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createUserClient(pref, client, manager, filterBuilder, stringFormatter));
    }
}
