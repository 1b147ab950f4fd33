package com.telmeno.explore.ui.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.telmeno.explore.ui.common.ToolbarFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the assistance fragment. It creates the component manager, wraps the context and
 * injects once on attach. The injected object is cast to TelmenoAssistanceFragment, so only that
 * subclass may extend this.
 */
public abstract class HiltSupportFragment extends ToolbarFragment implements GeneratedComponentManager<Object> {
  // Created lazily by getComponentManager().
  private volatile FragmentComponentManager componentManager;

  /**
   * This is a private lock, so outside code cannot hold it. The volatile field lets readers see
   * the manager without locking.
   */
  private final Object componentLock = new Object();

  // Set once this fragment has been injected.
  private boolean injected = false;

  // Wraps the base context of the fragment.
  private ContextWrapper contextWrapper;

  /**
   * Initialize {@link ContextWrapper} wrapping the super context.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }


  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // The first read skips the lock once the manager is set. The second read, inside the lock,
    // stops two threads from both creating one.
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
   * getComponentManager calls this at most once per fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment through the generated component, only once.
   */
  protected void injectIfNeeded() {
    // The flag is set before the call, so a later onAttach never injects again, even if this
    // injection threw.
    if (!this.injected) {
      this.injected = true;
      ((AssistanceFragmentInjector) generatedComponent())
              .injectAssistanceFragment(((TelmenoAssistanceFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // This returns null only before the first attach. Once the wrapper exists, it is returned even
    // after detach.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  // Returns the generated component of this fragment.
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before injection, so getContext() already returns it while members are
    // injected.
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapped with this fragment, not the plain inflater
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment was attached before to a different activity.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // On the first attach the wrapper is still null, so the check passes and the wrapper is built
    // here.
    initContextWrapper();
    injectIfNeeded();
  }
}
