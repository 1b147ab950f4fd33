package com.telmeno.explore

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.viewmodels.UserViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An activity of the app's graph, as Hilt joins the screens to it: view models come from the
 * graph's factories, and a result the activity gets goes to the user view model, as the main
 * screen hands it on.
 */
class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val manager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = manager.generatedComponent()
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(this)[T::class.java]

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel<UserViewModel>().updateAuthState(requestCode, data)
    }

    companion object {
        fun start(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }
}

/** Runs the main looper until [read] gives a value (the app's clients answer on other threads). */
fun <T> awaitValue(read: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("no value")
}
