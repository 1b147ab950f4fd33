/*
 * Static provider exposing the NetworkClientOptions built by AppModule.createMeshClient; the
 * result is returned as is unless null, when checkNotNullFromProvides throws NullPointerException.
 */
package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.network.clients.NetworkClientOptions;

public final class NetworkServiceModule {
    /**
     * NetworkClientOptions come from AppModule.createMeshClient, passed through Preconditions.checkNotNullFromProvides.
     */
    public static NetworkClientOptions provideNetworkService() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createMeshClient());
    }
}
