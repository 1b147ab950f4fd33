package app.di2;

import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.network.clients.ServiceBookingClient2;

public final class ClientServiceModule implements we.a_2 {
    /**
     * The NetworkClient goes to AppModule.createServiceBookingClient, and the result passes
     * through ve.b_2.c.
     */
    public static ServiceBookingClient2 provideClientService(NetworkClient client) {
        return ve.b_2.c(AppModule.INSTANCE.createServiceBookingClient(client));
    }
}
