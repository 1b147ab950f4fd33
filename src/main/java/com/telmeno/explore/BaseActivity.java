package com.telmeno.explore;

//ui: import com.telmeno.explore.ui.MainActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
//ui: import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds no members; it only gathers the activity-level injection and entry-point contracts.
 */
public abstract class BaseActivity implements /*ui: MainActivityInjector,*/ ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        /*ui: FragmentComponentManager.FragmentComponentBuilderEntryPoint,*/ GeneratedComponent {}
