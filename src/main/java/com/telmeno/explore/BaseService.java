package com.telmeno.explore;

import markers.ComponentMarker;

/**
 * Empty abstract type joining the application injector with service-level contracts.
 */
public abstract class BaseService implements ApplicationInjector, dagger.hilt.android.internal.managers.b_2.b_3, ComponentMarker {}
