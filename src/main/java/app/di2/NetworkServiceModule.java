package app.di2;

import com.telmeno.explore.network.clients.NetworkClientOptions;

public final class NetworkServiceModule implements we.a_2 {
    /**
     * NetworkClientOptions come from AppModule.createMeshClient, passed through ve.b_2.c.
     */
    public static NetworkClientOptions provideNetworkService() {
        return ve.b_2.c(AppModule.INSTANCE.createMeshClient());
    }
}
