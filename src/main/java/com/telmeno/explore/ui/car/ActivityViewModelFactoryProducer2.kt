/*
 * Yields the default ViewModel factory of the fragment's activity, read again on every call.
 */
package com.telmeno.explore.ui.car

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactoryProducer2(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Calling this before the fragment is attached makes requireActivity throw
        // IllegalStateException.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
