/*
 * Hilt base for MicroMomentGalleryFragment. It lazily makes one FragmentComponentManager and
 * exposes its generated component. It also wraps the host context and the layout inflater so that
 * lookups go through the fragment's component. Every attach builds the context wrapper before
 * calling inject(). Injection happens once per instance, and the Activity overload fails if the
 * fragment is reattached to a different activity.
 */
package com.telmeno.explore.ui.feed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FeedItemFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package.
     */
    FeedItemFragmentBase() {}

    public final FragmentComponentManager getComponentManager() {
        // The volatile field plus the re-check under componentLock guarantee a single manager even
        // when the first calls race. Once it is set, calls skip the lock entirely.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    private void initializeComponentContext() {
        // Guarded by the null check, so the first host context seen is the one wrapped for the
        // rest of the instance's life.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null only before the first attach has produced a wrapper. From then on, the
        // stored wrapper is returned whatever super.getContext() gives.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        // Example: the wrapper was built around activity A and the fragment now attaches to B.
        // findActivity returns A, A differs from B, z is false, and checkState throws.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wrapping the base inflater with the fragment lets inflated views resolve dependencies
        // from this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    // Injects the fragment's dependencies only once, on the first attach.
    protected void inject() {
        // Because the flag is set before injecting, later attaches and the second onAttach
        // overload skip injection. The component must implement FeedFragmentInjector and this
        // instance must be a MicroMomentGalleryFragment.
        if (!this.injected) {
            this.injected = true;
            ((FeedFragmentInjector) generatedComponent()).inject((MicroMomentGalleryFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
