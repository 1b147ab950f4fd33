/*
 * Collects standalone Kotlin helpers for views: unit conversions, color lookups, visibility,
 * keyboard, focus, insets, delayed callbacks and animations. The helpers do not depend on each
 * other except through getContextColor, which most color helpers use to turn resource ids into
 * ARGB ints. Each color animation builds a new ValueAnimator with an ArgbEvaluator between a start
 * color and an end color, and it writes every interpolated value to one property. Delayed work is
 * posted to a main-looper Handler, so it runs on the UI thread.
 */
package com.telmeno.explore.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.ColorRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.R
import com.telmeno.explore.ui.common.SharedViewProperties

import androidx.core.content.ContextCompat

import kotlin.math.floor

/**
 * ContextCompat resolves the color resource against this context's theme and returns an ARGB int.
 */
fun Context.getContextColor(colorId: Int) =
    ContextCompat.getColor(this, colorId)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives 26.25 +
 * 0.5, which becomes 26. The density comes from system resources, not from any Context.
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Truncates without rounding: 1dp at density 1.5 gives 1 here but 2 from dpToPx.
 */
fun Int.dpToPxFloor() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * getDrawingRect gives the view's bounds in its own coordinates, and the offset moves them into
 * parentViewGroup's coordinates. The receiver must be a descendant of parentViewGroup, otherwise
 * the offset call throws IllegalArgumentException.
 */
fun View.getSharedViewProperties(parentViewGroup: ViewGroup) = Rect().run {
    getDrawingRect(this)
    parentViewGroup.offsetDescendantRectToMyCoords(this@getSharedViewProperties, this)

    SharedViewProperties(
        fromX = left,
        fromY = top,
        fromWidth = this@getSharedViewProperties.width,
        fromHeight = this@getSharedViewProperties.height,
    )
}

/**
 * Returns -1 when the RecyclerView has no layout manager or the helper finds no snap view, for
 * example when the list is empty. Otherwise it returns that view's adapter position.
 */
fun SnapHelper.findSnapPosition(rv: RecyclerView): Int {
    val layoutManager = rv.layoutManager ?: return -1

    val view = findSnapView(layoutManager)?:return -1

    return layoutManager.getPosition(view)
}

/**
 * Floors the result: 14sp at scaledDensity 1.3 gives 18.2, which becomes 18. Zero returns at once
 * without reading display metrics.
 */
fun Int.spToPx() = when {
    this == 0 -> 0
    else -> floor(this * Resources.getSystem().displayMetrics.scaledDensity.toDouble()).toInt()
}

/**
 * No flags are added to the intent, so the receiver must be able to start activities without
 * FLAG_ACTIVITY_NEW_TASK, as an Activity can.
 */
fun Context.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
        startActivity(this)
    }
}

/**
 * Never uses INVISIBLE, so a hidden view gives up its layout space. setVisible is the same mapping
 * inverted.
 */
fun View.setGone(isGone: Boolean) {
    visibility = when {
        isGone -> View.GONE
        else -> View.VISIBLE
    }
}

/**
 * Hides the soft keyboard for the whole window the view belongs to, so any attached view in that
 * window works.
 */
fun View.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The view check happens when the delay ends, not when the block is posted. The default handler is
 * new on each call, so only a handler passed in by the caller can later remove the posted
 * runnable.
 */
fun Fragment.safeDelay(delayMs: Long, handler: Handler = Handler(Looper.getMainLooper()), block: () -> Unit) {
    handler.postDelayed({
        invokeIfViewAttached(fragment = this, block = block)
    }, delayMs)
}

// Runs the block only while the fragment still has a view.
private fun invokeIfViewAttached(fragment: Fragment, block: () -> Unit) {
    fragment.view ?: return
    block()
}

/**
 * Null is ignored, and assigning an index that is already displayed is skipped.
 */
fun ViewFlipper.setDisplayedChildSafe(integer: Int?) {
    when (integer) {
        null -> Unit
        else -> if (this.displayedChild != integer) this.displayedChild = integer
    }
}

/**
 * Picks one of three color states: when isErrorVisible is false the field is disabled and greyed
 * out, when it is true but the text is blank it uses grey_iron, and otherwise it uses
 * black_graphite. In every state the background tint, text and hint share one color.
 */
fun TextInputEditText.updateTextInputColors(isErrorVisible: Boolean) {
    when {
        !isErrorVisible -> {
            isEnabled = false
            val disabledColor = context.getContextColor(colorId = R.color.black_graphite_35)
            val disabledDrawableColor = ColorStateList.valueOf(disabledColor)
            ViewCompat.setBackgroundTintList(this, disabledDrawableColor)
            setTextColor(disabledColor)
            setHintTextColor(disabledColor)
        }
        // Null text counts as blank here, because isNullOrBlank on a null String is true.
        isErrorVisible && text?.toString().isNullOrBlank() -> {
            isEnabled = true
            val enabledEmptyColor = context.getContextColor(colorId = R.color.grey_iron)
            val errorHasDrawableColor = ColorStateList.valueOf(enabledEmptyColor)
            ViewCompat.setBackgroundTintList(this, errorHasDrawableColor)
            setHintTextColor(enabledEmptyColor)
            setTextColor(enabledEmptyColor)
        }
        else -> {
            isEnabled = true
            val enabledWithValueColor = context.getContextColor(colorId = R.color.black_graphite)
            val enabledDrawableColor = ColorStateList.valueOf(enabledWithValueColor)
            ViewCompat.setBackgroundTintList(this, enabledDrawableColor)
            setHintTextColor(enabledWithValueColor)
            setTextColor(enabledWithValueColor)
        }
    }
}

fun setLightStatusBar(activity: Activity?, lightStatusBar: Boolean) {
    when {
        lightStatusBar -> {
            activity?.let { itActivity ->

                itActivity.window?.decorView?.apply {
                    // The mask -1 xor FLAG is the bitwise complement of the flag, so the AND
                    // clears only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keeps every other bit.
                    // Passing true clears the flag, passing false sets it, and a null activity
                    // changes nothing.
                    systemUiVisibility = itActivity.window.decorView.systemUiVisibility and (-1 xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
        }
        else -> {
            activity?.let { itActivity ->
                itActivity.window.decorView.systemUiVisibility = itActivity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}

fun View.setVisible(isVisible: Boolean) {
    visibility = when {
        isVisible -> View.VISIBLE
        else -> View.GONE
    }
}

fun View.showKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, 0)
}

/**
 * Returns the running state from before the call, so false means this call started the set.
 */
fun AnimatorSet.startAnimatorSetIfNotRunning(): Boolean {
    val isRunning = isRunning
    when {
        !isRunning ->  start()
    }
    return isRunning
}

fun ValueAnimator.startAnimatorIfNotRunning(): Boolean {
    val isRunning = isRunning
    when {
        !isRunning ->  start()
    }
    return isRunning
}

/**
 * Replaces the top padding with the top inset instead of adding to it, and leaves the padding as
 * it is when the inset is zero. Only the top changes. The insets are returned unconsumed, so child
 * views still receive them.
 */
fun View.addSystemWindowInsetsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        when {
            windowInsets.systemWindowInsetTop > 0 -> {
                setPadding(paddingStart, windowInsets.systemWindowInsetTop, paddingEnd, paddingBottom)
            }
        }
       return@setOnApplyWindowInsetsListener windowInsets
    }
}

fun View.animateBackgroundColor(
    @ColorRes endColor: Int,
    durationMillis: Long = 250L,
    endAction: (() -> Unit)? = null,
) {
    // Only a ColorDrawable background gives a readable start color; any other background, or none,
    // starts from the transparent resource.
    val startColor = when (background) {
        is ColorDrawable -> (background as ColorDrawable).color
        else -> null
    } ?: context.getContextColor(colorId = R.color.transparent)
    // The parameter is a resource id, and this local shadows it with the resolved ARGB value.
    val endColor = context.getContextColor(colorId = endColor)
    ValueAnimator().apply {
        setObjectValues(startColor, endColor)
        setEvaluator(ArgbEvaluator())
        duration = durationMillis
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit

            // Animator calls onAnimationEnd after a cancel as well, so endAction also runs when
            // the animation is cancelled.
            override fun onAnimationEnd(animator: Animator) {
                endAction?.invoke()
            }
        })
        addUpdateListener { animator ->
            setBackgroundColor(animator.animatedValue as Int)
        }
        start()
    }
}

fun ImageView.animateColorFilterChange(
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    durationMillis: Long = 250L,
) {
     // Both arguments are resource ids and are resolved here. SRC_IN tints only the drawable's
     // non-transparent pixels.
     val startColor = context.getContextColor(colorId = startColor)
    val endColor = context.getContextColor(colorId = endColor)
    ValueAnimator().apply {
        setObjectValues(startColor, endColor)
        setEvaluator(ArgbEvaluator())
        duration = durationMillis
        addUpdateListener { animator ->
            setColorFilter(animator.animatedValue as Int, PorterDuff.Mode.SRC_IN)
        }
        start()
    }
}

/**
 * Takes ARGB ints that are already resolved, unlike animateColorFilterChange, which takes resource
 * ids.
 */
fun ImageView.animateColorFilterRange(durationMillis: Long, startColor: Int, endColor: Int) {
    ValueAnimator().apply {
        setObjectValues(startColor, endColor)
        setEvaluator(ArgbEvaluator())
        duration = durationMillis
        addUpdateListener { animator ->
            setColorFilter(animator.animatedValue as Int, PorterDuff.Mode.SRC_IN)
        }
        start()
    }
}

/**
 * No duration is set, so the ValueAnimator default applies. A null activity or a null
 * applicationContext makes the call do nothing. The animation starts from the window's current
 * status bar color.
 */
fun Activity?.animateStatusBarColor(@ColorRes endColorRes: Int) {
    this?.let { activity ->
        activity.applicationContext?.let { context ->
            val startColor = activity.window.statusBarColor
            val endColor = context.getContextColor(colorId = endColorRes)
            ValueAnimator().apply {
                setObjectValues(startColor, endColor)
                setEvaluator(ArgbEvaluator())
                addUpdateListener { animator ->
                    activity.window.statusBarColor = animator.animatedValue as Int
                }
                start()
            }
        }
    }
}

fun TextView.animateTextColor(
    @ColorRes endColor: Int,
    durationMillis: Long = 250L,
    endAction: (() -> Unit)? = null,
) {
    // currentTextColor is the color for the view's present state, and each frame then sets a
    // single color for all states.
    val startColor = currentTextColor
    val endColor = context.getContextColor(colorId = endColor)
    ValueAnimator().apply {
        setObjectValues(startColor, endColor)
        setEvaluator(ArgbEvaluator())
        duration = durationMillis
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit

            override fun onAnimationEnd(animator: Animator) {
                endAction?.invoke()
            }
        })
        addUpdateListener { animator ->
            setTextColor(animator.animatedValue as Int)
        }
        start()
    }
}

/**
 * One flag drives both properties, so the group is always either clickable and focusable or
 * neither.
 */
fun ViewGroup.setClickableAndFocusable(isClickable: Boolean) {
    this.isClickable = isClickable
    this.isFocusable = isClickable
}

/**
 * Acts only on ACTION_UP when the focused view is an EditText. Focus is cleared when the release
 * point lies outside that field's global visible rect, so touches inside the field keep its focus.
 */
fun Activity.clearFocusOnTouchOutside(ev: MotionEvent?) {
    ev?: return

    currentFocus?.let { view ->
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                if (view is EditText) {
                    val viewRect = Rect()
                    view.getGlobalVisibleRect(viewRect)
                    if (!viewRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        view.clearFocus()
                    }
                }
            }
        }
    }
}

fun MotionLayout.runOnMotionEnd(
    delayInMs: Long = 0L,
    allowRepeats: Boolean = false,
    action: () -> Unit,
) {
    addTransitionListener(
        object : TransitionAdapter() {
            override fun onTransitionCompleted(layout: MotionLayout?, prevId: Int) {
                // Without repeats the listener removes itself on the first completed transition,
                // so the action runs once. With repeats it runs after every completion and stays
                // registered.
                if (!allowRepeats) {
                    layout?.removeTransitionListener(this)
                }
                // Posting even with a zero delay runs the action only after this transition
                // callback has returned.
                Handler(Looper.getMainLooper()).postDelayed(action, delayInMs)
            }
        }
    )
}
