/*
 * Drives a feed screen's filter panel: it opens and closes a nested scroll area tied to a
 * collapsing app bar, animating the panel height, the app bar height, two row offsets and an
 * arrow. Opening comes from a click on selectedCategoryWrapperLL, a downward drag on the toolbar,
 * or onAppBarScrolled calls from the host as the app bar is pulled. Closing comes from the same
 * click or a long upward drag inside the open panel. Boolean fields shared by all these paths stop
 * a second open or close from starting while one runs. bindListeners must run before any gesture
 * is handled, and the host hears of each open or close through onFilterOpenClose.
 */
package com.telmeno.explore.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.feed.FeedFragment
import com.telmeno.explore.ui.feed.FilterCategoryAdapter
import com.telmeno.explore.ui.feed.FilterTagAdapter
import kotlin.math.abs

/**
 * collapsedHeightWithFilters and collapsedHeightEmpty are the app bar heights it settles back to,
 * chosen by whether any tag is selected. categoryTargetY and headerTargetY are the translations
 * the two rows settle to.
 */
class FeedFilterPanel(
    private val selectedCategoryWrapperLL: LinearLayout,
    private val statisticsManager: StatisticsManager,
    private val selectedCategory: FilterCategoryAdapter?,
    private val filterData: FilterTagAdapter?,
    private val rootView: View,
    private val filterLayoutLL: LinearLayout,
    private val filterNestedScrollView: NestedScrollView,
    private val collapsingToolbarLayout: CollapsingToolbarLayout,
    private val filterArrowIV: ImageView,
    private val feedLinearLayoutManager: FeedFragment.FeedLinearLayoutManager,
    private val expandedHeight: Int,
    private val feedAppBarLayout: AppBarLayout,
    private val categoryWrapperLL: LinearLayout,
    private val headerTagsRV: RecyclerView,
    private val collapsedHeightWithFilters: Int,
    private val collapsedHeightEmpty: Int,
    private val categoryTargetY: Float,
    private val headerTargetY: Float,
    private val feedRV: RecyclerView,
    private val onFilterOpenClose: (isOpen: Boolean) -> Unit
) {
    /**
     * Y of the last toolbar ACTION_DOWN, used as the reference for the open-swipe check in
     * onToolbarTouch.
     */
    private var touchDownY: Float = 0f
    private var swiping: Boolean = false
    /**
     * Panel open state. It is set true as soon as an open begins, not when its animation ends, and
     * is cleared by a toggle click or at the end of collapseFilter.
     */
    private var filterExpanded: Boolean = false
    /**
     * Recomputed on each ACTION_MOVE in the open panel and read on ACTION_UP to decide whether to
     * collapse.
     */
    private var closeSwiping: Boolean = false
    private var closeTouchDownY: Float = 0f
    /**
     * Set just before collapseFilter's height animation starts and blocks new close swipes;
     * expandFilter and animateSettle also clear it when they end.
     */
    private var animating: Boolean = false
    /**
     * Lets onAppBarScrolled start only one open per gesture. It is cleared only when
     * expandFilter's animation ends.
     */
    private var transitioning: Boolean = false
    /**
     * False only between a non-forced onAppBarScrolled open and the end of its settle animation.
     * While false, toggle clicks and close swipes are ignored.
     */
    private var clickable: Boolean = true

    /**
     * The rotation is absolute, so repeated calls with the same flag end at the same angle. -180
     * marks the open state.
     */
    private fun animateArrow(open: Boolean, duration: Long = 400L) {
        filterArrowIV.animate()
            .setDuration(duration)
            .rotation(if (open) -180f else 0f)
    }

    /**
     * Grows the panel's scroll view from 0 to expandedHeight, then fades the content in and starts
     * listening for close swipes. The host is told of the open before the animation starts, not
     * after it.
     */
    private fun expandFilter() {
        ValueAnimator.ofInt(0, expandedHeight).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { anim ->updateScrollHeight(anim) }
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    rootView.findViewById<LinearLayout>(ViewIds.filterContent).apply {
                        visibility = View.VISIBLE
                        animate()
                            .setDuration(150)
                            .alpha(1f)
                            .start()
                    }
                    // This is the only place transitioning is reset, so onAppBarScrolled can start
                    // another open only after this animation ends.
                    animating = false
                    attachTouchListener()
                    transitioning = false
                }

            })
            onFilterOpenClose(true)
            start()
        }
    }

    /**
     * The animated value is an Int in pixels. It is written into the existing params, and
     * requestLayout makes it take effect.
     */
    private fun updateScrollHeight(animation: ValueAnimator) {
        filterNestedScrollView.layoutParams.apply {
            height = animation.animatedValue as Int
            filterNestedScrollView.requestLayout()
        }
    }

    /**
     * Runs three animators together: the app bar height moves toward its resting value with an
     * overshoot, and the category and header rows move toward their target translations. Each
     * starts from the current value, so it resumes smoothly from a partly pulled state.
     */
    private fun animateSettle(
        categoryDuration: Long = 400,
        settleDuration: Long = 600,
        overshoot: Float = 2f,
        categoryDecel: Float = 0.8f,
        startDelay: Long = 200,
        headerDuration: Long = 400,
        headerDecel: Float = 0.8f
    ) {
        // Settle filter panel and category row together so motion feels connected.
        val emptyFilters = filterData
            ?.selectedTitles
            ?.size == 0
        // With no titles selected, the bar settles at collapsedHeightEmpty. If filterData is null,
        // null == 0 is false, so the with-filters height is used.
        val targetH = if (emptyFilters) {
            collapsedHeightEmpty
        } else {
            collapsedHeightWithFilters
        }
        val heightAnim = ValueAnimator.ofInt(feedAppBarLayout.height, targetH).apply {
            duration = settleDuration
            this.startDelay = startDelay; interpolator = OvershootInterpolator(overshoot)
            addUpdateListener { anim ->updateAppBarHeight(anim) }
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    feedLinearLayoutManager.setScrollEnabled(true)
                    // Replaces the fixed height that the update listener wrote with WRAP_CONTENT,
                    // so the bar sizes to its content again after the settle.
                    feedAppBarLayout.layoutParams = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT
                    )
                    animating = false
                    // Touch interactions become safe again after settle transition.
                    clickable = true
                }

            })
        }
        // The category row shares the height animation's start delay but has its own duration and
        // deceleration.
        val categoryAnim = ValueAnimator.ofFloat(categoryWrapperLL.translationY, categoryTargetY)
        .apply {
            duration = categoryDuration
            this.startDelay = startDelay; interpolator = DecelerateInterpolator(categoryDecel)
            addUpdateListener { anim -> updateCategoryTranslation(anim) }
        }
        // All three animators get the same startDelay, so the order of the start calls does not
        // shift their timing.
        ValueAnimator.ofFloat(
            headerTagsRV.translationY,
            headerTargetY
        ).apply {
            duration = headerDuration
            interpolator = DecelerateInterpolator(headerDecel)
            this.startDelay = startDelay
            addUpdateListener { anim ->updateHeaderTranslation(anim) }
            start()
        }
        categoryAnim.start()
        heightAnim.start()
    }

    private fun updateCategoryTranslation(animation: ValueAnimator) {
        categoryWrapperLL.translationY = animation.animatedValue as Float
    }

    private fun updateHeaderTranslation(animation: ValueAnimator) {
        headerTagsRV.translationY = animation.animatedValue as Float
    }

    private fun updateAppBarHeight(animation: ValueAnimator) {
        feedAppBarLayout.layoutParams.apply {
            height = animation.animatedValue as Int
            feedAppBarLayout.requestLayout()
        }
    }

    /**
     * Toggles the panel. Analytics use the state before the toggle, and the height animator below
     * is also configured from that state. filterExpanded is flipped only after the animator
     * starts.
     */
    private fun onToggleClick(filterLayout: LinearLayout, v: View) {
        if (!clickable) return
        // Click on category header toggles open/close.
        if (filterExpanded) {
            // On close, the submit event carries the category id and the comma-joined tag ids, for
            // example 3:7,9. A null adapter appears as the text null.
            val selectedId = selectedCategory?.selectedId
            val tagIdes = filterData?.selectedIds
                ?.joinToString(",")
            statisticsManager.trackEvent(
                "filter_submit",
                "$selectedId:$tagIdes"
            )
            statisticsManager.trackEvent("filter_close", "click")
        } else {
            statisticsManager.trackEvent("filter_open", "click")
        }

        // Opening grows the panel from filterLayoutLL.bottom to rootView.bottom; closing shrinks
        // it from rootView.bottom to 0.
        ValueAnimator
            .ofInt(
                if (filterExpanded) rootView.bottom else filterLayoutLL.bottom,
                if (filterExpanded) 0 else rootView.bottom
            )
            .apply {
                duration = 500
                interpolator = DecelerateInterpolator(1.5f)
                addUpdateListener { animation -> updateScrollHeightByFilter(animation) }
                addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        // This is read when the animation ends, after the flip below, so it runs
                        // only for an open: the content fades in once the height has grown.
                        if (filterExpanded) {
                            attachTouchListener()
                            filterLayout.apply {
                                visibility = View.VISIBLE
                                animate()
                                    .setDuration(150)
                                    .alpha(1f)
                                    .start()
                            }
                        }
                    }

                })
                // This still reads the state before the flip. A close waits 300 ms, which lets the
                // 150 ms content fade-out finish before the height shrinks.
                startDelay = if (filterExpanded) 300 else 0
                start()
            }

        filterExpanded = !filterExpanded
        if (filterExpanded) {
            attachTouchListener()
        } else {

            // On close, the content fades out and is set GONE in the end action.
            filterLayout.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction { hideLayout(filterLayout) }
                .start()
        }

        animateArrow(filterExpanded)

        val toolbarParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // An open pins the toolbar with NO_SCROLL. A close restores scroll, enter-always and snap,
        // so the bar scrolls with the feed again.
        toolbarParams.scrollFlags = if (filterExpanded) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        collapsingToolbarLayout.layoutParams = toolbarParams
        collapsingToolbarLayout.requestLayout()
        // Keep parent fragment work in sync with the final open/closed state.
        onFilterOpenClose(filterExpanded)
    }

    private fun updateScrollHeightByFilter(animation: ValueAnimator) {
        filterNestedScrollView.layoutParams.apply {
            height = animation.animatedValue as Int
            filterNestedScrollView.requestLayout()
        }
    }

    private fun hideLayout(filterLayout: LinearLayout?) {
        filterLayout?.visibility = View.GONE
    }

    /**
     * Returns false, so the feed still receives every touch. On release, if the app bar was pulled
     * a little but not past the open threshold, it springs back with a short settle. With a
     * resting height of 100, a curHeight of 115 gives 15 < 20 and settles, while 125 gives 25 and
     * does not. A height below the resting value also passes, because the difference is negative.
     */
    private fun onFeedTouchEnd(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // This counts selectedIds, while animateSettle picks its target from selectedTitles.
            val size = filterData?.selectedIds?.size ?: 0
            val curHeight = feedAppBarLayout.layoutParams.height
            val h = if (size > 0) collapsedHeightWithFilters else collapsedHeightEmpty
            // Small pullback animation after release left us in a "between" state.
            if (curHeight > 0 &&
                curHeight - h < h * 0.2 &&
                !filterExpanded
            ) {
                animateSettle(
                    categoryDuration = 150,
                    settleDuration = 300,
                    overshoot = 1.8f,
                    startDelay = 0,
                    headerDuration = 150
                )
                animateArrow(false, 150)
            }
        }
        return false
    }

    /**
     * Detects a downward drag on the toolbar that opens the panel. The threshold is
     * collapsedHeightEmpty / 40 in integer pixels, so 200 gives 5, and only movement below the
     * down point counts. Every ACTION_MOVE is consumed by returning true.
     */
    private fun onToolbarTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                touchDownY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                swiping = event.y > touchDownY && abs(event.y - touchDownY) > collapsedHeightEmpty / 40
                if (swiping && !filterExpanded) {
                    transitioning = true
                    filterExpanded = true

                    // Disable scroll flags while the filter opens.
                    val toolbarParams =
                        collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                    toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    collapsingToolbarLayout.requestLayout()

                    // swiping is reset at once because the open is already committed;
                    // filterExpanded blocks repeats until a close.
                    swiping = false
                    statisticsManager.trackEvent("filter_open", "swipe")
                    expandFilter()
                    animateArrow(true)
                }
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * setOnTouchListener replaces any earlier listener, so calling this on each open does not
     * stack handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener() {
        filterNestedScrollView.setOnTouchListener { v, event ->
            onFilterScrollTouch(
                v,
                event
            )
        }
    }

    /**
     * Looks for an upward drag of more than 500 px in the open panel. The close fires only on
     * ACTION_UP and uses the flag from the last move, so moving back within 500 px before release
     * cancels it. Returns false, so the scroll view still scrolls.
     */
    private fun onFilterScrollTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> closeTouchDownY = event.y

            MotionEvent.ACTION_MOVE ->
                closeSwiping = !animating && event.y < closeTouchDownY
                        && abs(event.y - closeTouchDownY) > 500

            MotionEvent.ACTION_UP ->
                if (closeSwiping && clickable) {
                    statisticsManager.trackEvent("filter_close", "swipe")
                    collapseFilter()
                    animateArrow(false, 400)
                }

            else -> {}
        }
        return false
    }

    /**
     * Builds the shrink animator but starts it only after the content has faded: the fade's end
     * action hides the layout and starts it through onCollapseLayoutHidden. The end listener
     * restores the toolbar scroll flags, clears the open, swipe and animating state, and
     * re-enables feed scrolling.
     */
    private fun collapseFilter() {
        // Notify the listener that the filter is closing.
        onFilterOpenClose(false)
        ValueAnimator.ofInt(filterNestedScrollView.height, 0).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim -> updateScrollHeightOnCollapse(anim) }
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)

                    // Restore scroll flags after close.
                    val toolbarParams =
                        collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                    toolbarParams.scrollFlags = (
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                            )
                    collapsingToolbarLayout.layoutParams = toolbarParams
                    collapsingToolbarLayout.requestLayout()

                    closeSwiping = false
                    animating = false
                    filterExpanded = false
                    feedLinearLayoutManager.setScrollEnabled(true)
                }

            })
            // Inside apply, this is the ValueAnimator; it is passed on so the fade's end action
            // can start it.
            rootView.findViewById<LinearLayout>(ViewIds.filterContent)
                .let { layout ->
                    layout.animate().setDuration(150)
                        .alpha(0f)
                        .withEndAction { onCollapseLayoutHidden(layout, this) }
                }
        }
    }

    private fun updateScrollHeightOnCollapse(animation: ValueAnimator) {
        filterNestedScrollView.layoutParams.apply {
            height = animation.animatedValue as Int
            filterNestedScrollView.requestLayout()
        }
    }

    /**
     * Sets animating before starting the animator, so close swipes are ignored while the height
     * shrinks.
     */
    private fun onCollapseLayoutHidden(filterLayout: LinearLayout?, animator: ValueAnimator) {
        filterLayout?.visibility = View.GONE
        animating = true
        animator.start()
    }

    /**
     * The host calls this as the app bar is pulled. A non-forced call grows the bar by 3 px and
     * moves both rows down by 2 px; force skips that step and opens at once. The arrow turns in
     * step: with a resting height of 100 and a bar height of 110, the fraction is 0.1 and the
     * rotation is -18 degrees. Past 20 percent, for example at a height of 121, or when forced,
     * the panel opens once.
     */
    fun onAppBarScrolled(force: Boolean) {
        if (!force) {
            // Enlarge the header a little on each pull.
            feedAppBarLayout.layoutParams.height =
                feedAppBarLayout.height + 3; feedAppBarLayout.requestLayout()
            categoryWrapperLL.translationY += 2f
            headerTagsRV.translationY += 2f
        }

        // Reads the params height, which the lines above just set, rather than the laid-out
        // height.
        val totalScrollRange = feedAppBarLayout.layoutParams.height
        val size = filterData?.selectedIds?.size ?: 0
        val h = if (size > 0) collapsedHeightWithFilters else collapsedHeightEmpty
        val offsetFraction = (totalScrollRange - h).toFloat() / h
        filterArrowIV.rotation = -180f * offsetFraction

        // transitioning stays set until expandFilter ends, so later pulls in the same gesture only
        // grow the bar and turn the arrow.
        if ((totalScrollRange - h > h * 0.2 || force) && !transitioning) {
            transitioning = true
            filterExpanded = true

            // Disable scroll flags while the panel opens.
            val toolbarParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            collapsingToolbarLayout.requestLayout()


            // Lock clicks and feed scrolling while the panel opens.
            if (!force) {
                clickable = false
                feedLinearLayoutManager.setScrollEnabled(false)
            }
            animateSettle(
                categoryDuration = 150,
                settleDuration = 300,
                overshoot = 1.2f,
                startDelay = 200,
                headerDuration = 150
            )
            statisticsManager.trackEvent("filter_open", "swipe")
            expandFilter()
            animateArrow(true)
        }
    }

    /**
     * Wires the three entry points. filterContent is looked up once and reused by every toggle
     * click.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindListeners() {
        val filterLayout = rootView.findViewById<LinearLayout>(ViewIds.filterContent)
        selectedCategoryWrapperLL.setOnClickListener { v -> onToggleClick(filterLayout, v) }
        feedRV.setOnTouchListener { v, event -> onFeedTouchEnd(v, event) }
        rootView.findViewById<Toolbar>(ViewIds.feedToolbar)
            .setOnTouchListener { v, event -> onToolbarTouch(v, event) }
    }
}
