/*
 * Provider for the CoroutineContextProvider built by the AppModule singleton; a null from
 * createCoroutineContextProvider makes Dagger's checkNotNullFromProvides throw
 * NullPointerException instead of injecting null.
 */
package app.di2;

import dagger.internal.Preconditions;

import com.telmeno.explore.viewmodels.CoroutineContextProvider;

public final class CoroutineContextModule {
    /**
     * Returns AppModule's coroutine context provider, passed through Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineContextProvider provideCoroutineContextProvider() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.createCoroutineContextProvider());
    }
}
