package com.telmeno.explore;

import android.app.Application;

import appmodule.ApplicationContextModule;
import components.ComponentManagerOwner;
import components.FragmentUtils;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class BaseApplication extends Application implements ComponentManagerOwner {
    /**
     * The supplier runs only when the component is first requested, and always builds it around
     * this application.
     */
    private final ApplicationComponentManager hiltComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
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
        ((ApplicationInjector) generatedComponent()).inject((TelmenoApplication) FragmentUtils.cast(this));
        super.onCreate();
    }
}
