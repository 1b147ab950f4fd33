/*
 * Hands out the activity's ViewModelStore, letting ViewModels outlive this fragment.
 */
package com.telmeno.explore.ui.car

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProducer2(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException when no activity is attached.
        return fragment.requireActivity().viewModelStore
    }
}
