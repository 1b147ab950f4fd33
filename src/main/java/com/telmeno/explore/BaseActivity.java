package com.telmeno.explore;

import com.telmeno.explore.ui.MainActivityInjector;

import components.ActivityComponent;
import factories.ViewModelFactories;
import markers.ComponentMarker;

/**
 * Holds no members; it only gathers the activity-level injection and entry-point contracts.
 */
public abstract class BaseActivity implements MainActivityInjector, ActivityComponent, ViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.f_2.a_2, ComponentMarker {}
