package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.network.clients.WorkshopClient2;
import com.telmeno.explore.utils.DateAndTimeFormatter;

public final class DateAwareClientModule {
    /**
     * The network client and date formatter are forwarded unchanged to
     * AppModule.createWorkshopClient, then through Preconditions.checkNotNullFromProvides.
     */
    public static WorkshopClient2 provideDateAwareClient(NetworkClient networkClient, DateAndTimeFormatter dateFormatter) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createWorkshopClient(networkClient, dateFormatter));
    }
}
