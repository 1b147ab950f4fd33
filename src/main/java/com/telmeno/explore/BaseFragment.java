package com.telmeno.explore;

import components.RetainedComponent;
import markers.ComponentMarker;

/**
 * Has no body; subclasses inherit only these retained and injection interfaces.
 */
public abstract class BaseFragment implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, ComponentMarker {}
