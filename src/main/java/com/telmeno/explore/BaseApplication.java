/*
 * Application base that gets the app-wide dependency component from a component manager and uses
 * it to inject the application's own fields at startup. The manager obtains the component from the
 * supplier below, which builds it around this application's context module. onCreate then casts
 * that component to ApplicationInjector and passes this application in.
 */
package com.telmeno.explore;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager hiltComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The builder requires the context module; if it is left out, build throws
            // IllegalStateException.
            return TelmenoAppComponent.builder().applicationModule(new ApplicationContextModule(BaseApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return this.hiltComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Members are injected before the framework's onCreate runs.
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((TelmenoApplication) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}
