/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels are kept at activity
 * scope.
 */
package com.telmeno.explore.ui.car

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException while the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
