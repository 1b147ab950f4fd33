/*
 * Hilt base fragment that lazily builds one FragmentComponentManager, wraps the fragment's context
 * with it, and injects CarControlMainFragment members through CarControlMainFragmentInjector on
 * the first attach. Either onAttach overload builds the wrapper before injecting, after which
 * getContext and onGetLayoutInflater hand out wrapped contexts. ViewModel creation goes through
 * Hilt's fragment factory.
 */
package com.telmeno.explore.ui.car;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link CarControlMainFragment} that owns its Hilt component and injects it once on attach.
 */
public abstract class HiltCarControlMainFragment extends Fragment implements GeneratedComponentManager<Object> {

  // Context wrapped by the component manager, created lazily once a base context exists.
  private ContextWrapper contextWrapper;
  /**
   * Volatile so the unsynchronized first null check in componentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Flipped before the injector runs, so a repeated attach from either overload does not inject
   * twice.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package.
   */
  HiltCarControlMainFragment() {}

  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Double-checked locking: concurrent first callers create at most one manager, and later calls
   * skip the lock.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CarControlMainFragmentInjector) generatedComponent()).injectCarControlMainFragment((CarControlMainFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns null only while neither a base context nor a wrapper exists.
   */
  @Override
  public Context getContext() {
    // After detach the base context may be null, but an existing wrapper is still returned,
    // keeping callers on one wrapped context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's fragment factory, which then governs ViewModel
    // creation for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails if a wrapper already exists for a different activity; a first attach passes because
    // the wrapper is still null.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    createContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater local = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context so inflated views get a context tied to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(local, this));
  }
}
