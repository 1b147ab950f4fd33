/*
 * Base for the main activity that wires in Hilt injection. The constructor registers a
 * context-available listener that injects once, through the component from a lazily built
 * ActivityComponentManager. That same manager backs generatedComponent(), and the default
 * view-model factory is wrapped by Hilt's activity factory.
 */
package com.telmeno.explore.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager written inside the lock is seen by threads reading it on the
     * unlocked fast path of getComponentManager().
     */
    private volatile ActivityComponentManager componentManager;

    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    /**
     * Set before the injector runs, so a repeated context callback skips injection.
     */
    private boolean injected = false; // hilt injected?

    /**
     * Package-private, so only subclasses in this package can call it; registration happens before
     * any context exists.
     */
    BaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Inject once a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Lazily creates the component manager using double-checked locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager to use in {@link #getComponentManager()}.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the main activity once.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;

            // Requires the generated component to implement MainActivityInjector and this instance
            // to be a MainActivity, otherwise a ClassCastException is thrown.
            MainActivityInjector injector = (MainActivityInjector) generatedComponent();
            injector.injectMainActivity(((MainActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's activity factory as the fallback.
        return
                DefaultViewModelFactories.getActivityFactory(
                        this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

}
