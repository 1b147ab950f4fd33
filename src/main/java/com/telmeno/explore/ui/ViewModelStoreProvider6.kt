/*
 * A function value that returns the activity's ViewModelStore whenever it is invoked.
 */
package com.telmeno.explore.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider6(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
