/*
 * A function object tied to one fragment; each invoke looks up the current host activity instead
 * of keeping a reference.
 */
package com.telmeno.explore.ui.you

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default view model factory
class ActivityViewModelFactoryProvider6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        // requireActivity fails with IllegalStateException on a detached fragment, so callers must
        // invoke this only while attached.
        val activity: ComponentActivity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }

}
