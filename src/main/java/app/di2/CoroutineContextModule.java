package app.di2;

import com.telmeno.explore.viewmodels.CoroutineContextProvider;

public final class CoroutineContextModule implements we.a_2 {
    /**
     * Returns AppModule's coroutine context provider, passed through ve.b_2.c.
     */
    public static CoroutineContextProvider provideCoroutineContextProvider() {
        return ve.b_2.c(AppModule.INSTANCE.createCoroutineContextProvider());
    }
}
