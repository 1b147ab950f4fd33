package com.telmeno.explore.ui.you

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// when creating a view model in a fragment scope it should be scoped to use the activity as the owner
class ActivityViewModelStoreProvider5(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException when the fragment is detached, so invoke
        // only while it is attached.
        val activity: ComponentActivity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
