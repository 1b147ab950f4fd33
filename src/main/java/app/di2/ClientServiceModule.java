package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.network.clients.ServiceBookingClient2;

public final class ClientServiceModule {
    /**
     * The NetworkClient goes to AppModule.createServiceBookingClient, and the result passes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ServiceBookingClient2 provideClientService(NetworkClient client) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createServiceBookingClient(client));
    }
}
