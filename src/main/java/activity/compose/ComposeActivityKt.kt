/*
 * Puts composable content into an activity's content frame, reusing a ComposeView if one is
 * already the frame's first child and otherwise creating one. Only the creation path runs
 * ensureDecorViewOwners, which sets the activity on the decor view through n0_2, o0_2 and d_2, and
 * it does so before the new view is attached with setContentView.
 */
package activity.compose

import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.n0_2
import androidx.lifecycle.o0_2
import androidx.savedstate.d_2

/**
 * Shared by every call, but it is only passed when a new ComposeView is added.
 */
private val wrapContentParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

fun ComponentActivity.setComposeContent(
    parentContext: CompositionContext? = null,
    content: @Composable () -> Unit
) {
    // Despite its name this is the android.R.id.content frame, not the decor view itself.
    val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
    // Only index 0 is checked; an empty frame or a first child of another type yields null, so a
    // new ComposeView is created.
    val existingComposeView = decorView.getChildAt(0) as? ComposeView

    if (existingComposeView != null) {
        existingComposeView.apply {
            setParentCompositionContext(parentContext)
            setContent(content)
        }
    } else {
        ComposeView(this).apply {
            setParentCompositionContext(parentContext)
            setContent(content)
            // Must run before setContentView attaches the view, so the owners are already on the
            // decor view when it is attached.
            ensureDecorViewOwners()
            setContentView(this, wrapContentParams)
        }
    }
}

// Registers the activity as view-tree owner of the decor view wherever none is set yet
private fun ComponentActivity.ensureDecorViewOwners() {
    val decorView = window.decorView
    if (n0_2.a(decorView) == null) {
        n0_2.b(decorView, this)
    }
    if (o0_2.a(decorView) == null) {
        o0_2.b(decorView, this)
    }
    if (d_2.a(decorView) == null) {
        d_2.b(decorView, this)
    }
}
