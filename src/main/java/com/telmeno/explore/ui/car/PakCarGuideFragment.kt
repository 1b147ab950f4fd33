/*
 * Runs a swipeable in-car guide whose page scrolling drives colour, Lottie and layout animations.
 * A ViewPager2 with PakGuideAdapter shows the pages, and its PageChangeCallback feeds the scroll
 * fraction into pre-built ValueAnimators. Its ParallaxPageTransformer shifts tagged views on each
 * page. The animators can only be built once the first layout pass has measured the views, so a
 * one-shot GlobalLayoutListener creates them and then schedules the reveal sequence on
 * revealHandler. onDestroyView cancels every pending runnable and animator, because they all hold
 * references to views from the destroyed layout.
 */
package com.telmeno.explore.ui.car

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import androidx.core.content.ContextCompat
import com.telmeno.explore.R
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.TelmenoIndicator
import com.telmeno.explore.ui.setDisplayedChildSafe
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

/**
 * Requires a host Activity that implements Navigator, and uses it to leave the guide from the last
 * page or the adapter's close callback.
 */
class PakCarGuideFragment : Fragment() {

    /**
     * Kept weak, so every goBack call goes through get() and becomes a no-op once the host has
     * been collected.
     */
    private var navigatorRef: WeakReference<Navigator>? = null
    /**
     * Built in setupViewPager; its itemCount minus one is taken as the last page index both for
     * the next button and for the flipper.
     */
    private var adapter: PakGuideAdapter? = null
    private val viewModel: TranslationViewModel by activityViewModels()
    /**
     * Holds only the delayed start of the guide animations; onPageScrollStateChanged clears it on
     * any non-idle state.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A separate handler for the reveal chain, so that handler.removeCallbacksAndMessages(null) in
     * the page callback cannot cancel the pending reveal or text runnables.
     */
    private val revealHandler = Handler(Looper.getMainLooper())

    // Animators
    private var layoutAnimator: ValueAnimator? = null
    /**
     * All animators stay null until setupAnimators runs after the first layout, and every caller
     * uses ?. so scrolling before then does nothing.
     */
    private var parallaxAnimator: ValueAnimator? = null
    private var bgColorInAnimator: ValueAnimator? = null
    private var bgOrangeAnimator: ValueAnimator? = null
    private var bgYellowAnimator: ValueAnimator? = null
    private var bgGreyAnimator: ValueAnimator? = null
    private var lottieInAnimator: ValueAnimator? = null
    private var lottieOutAnimator: ValueAnimator? = null
    private var lottieColorAnimator: ValueAnimator? = null
    private var lottieDarkAnimator: ValueAnimator? = null
    private var fadeAnimator: ValueAnimator? = null

    /**
     * Set by startGuideAnimations and cleared on the first leftward scroll away from page 3, so
     * parallax and fade are reversed only once per start.
     */
    private var animationStarted = false
    /**
     * Mirrors the last position passed to onPageSelected; the scroll callbacks read it to know
     * which page is settled.
     */
    private var pageIndex = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigatorRef = WeakReference(context)
        } else {
            // Fails fast at attach time rather than at the first navigation call.
            throw ClassCastException("$context should implement ${Navigator::class.qualifiedName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.pak_car_guide_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text, insets, pager and click handler need no measurements, but setupAnimators reads
        // view heights, which are zero until layout; that is why it waits for the listener below.
        bindExplanationText()
        applyWindowInsets()
        setupViewPager()
        setupNextClick()

        val parallaxLayout = requireView().findViewById<RelativeLayout>(R.id.pak_guide_parallax_layout)
        parallaxLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            GlobalLayoutListener(parallaxLayout, this)
        )
    }

    override fun onDestroyView() {
        // Both handlers are cleared with a null token, which drops every queued runnable,
        // including RevealRunnable and SetTextRunnable, so none of them touches the old view.
        handler.removeCallbacksAndMessages(null)
        revealHandler.removeCallbacksAndMessages(null)
        view?.findViewById<TextView>(R.id.pak_guide_explanation)?.animate()?.cancel()
        listOf(
            layoutAnimator, parallaxAnimator, bgColorInAnimator, bgOrangeAnimator, bgYellowAnimator,
            bgGreyAnimator, lottieInAnimator, lottieOutAnimator, lottieColorAnimator, lottieDarkAnimator,
            fadeAnimator
        ).forEach { it?.cancel() }
        // Reset so a recreated view does not start by reversing animators that never ran.
        animationStarted = false
        super.onDestroyView()
    }

    // region Translation binding

    private fun bindExplanationText() {
        val vm = viewModel
        requireView().findViewById<TextView>(R.id.pak_guide_explanation)?.apply {
            text = vm.translate(R.string.digital_key_explanation_at_car)
        }
    }

    // endregion

    // region Setup

    private fun applyWindowInsets() {
        // Pads the root layout with the window inset
        val root = requireView().findViewById<ConstraintLayout>(R.id.pak_guide_root)
        // Only a positive top inset changes the padding, and the other paddings are kept; the
        // insets are returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            if (insets.systemWindowInsetTop > 0 && root != null) {
                root.setPadding(root.paddingStart, insets.systemWindowInsetTop, root.paddingRight, root.paddingBottom)
            }
            insets
        }
    }

    private fun setupNextClick() {
        requireView().findViewById<LinearLayout>(R.id.pak_guide_next_button)?.setOnClickListener {
            onNextClicked(it)
        }
    }

    /**
     * Closes the guide on the last item and otherwise smooth-scrolls one page on. With a pager but
     * no adapter, the comparison is against null and so fails, and the pager just advances.
     */
    private fun onNextClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        val vp = view?.findViewById<ViewPager2>(R.id.pak_guide_view_pager)
        if (vp?.currentItem == adapter?.itemCount?.minus(1)) {
            navigatorRef?.get()?.goBack()
        } else {
            vp?.setCurrentItem(vp.currentItem + 1, true)
        }
    }

    private fun setupViewPager() {
        // The lambda is the adapter's close action, and it routes through the same weak Navigator
        // as the next button.
        adapter = PakGuideAdapter(viewModel) {
            navigatorRef?.get()?.goBack()
        }
        val viewPager = requireView().findViewById<ViewPager2>(R.id.pak_guide_view_pager)
        // The first child of a ViewPager2 is its internal RecyclerView; turning its overscroll off
        // removes the edge glow at the first and last page.
        val child = viewPager.getChildAt(0)
        if (child is RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER)
        }
        viewPager.setPageTransformer(ParallaxPageTransformer())
        viewPager.registerOnPageChangeCallback(PageChangeCallback())
        // The transformer and callback are attached before the adapter, so the first page is
        // already transformed and reported when it is bound.
        viewPager.setAdapter(adapter)

        requireView().findViewById<TelmenoIndicator>(R.id.pak_guide_indicator)?.setupWithViewPager(viewPager)
    }

    // endregion

    // region Animators

    private fun setupAnimators() {
        val bg = requireView().findViewById<View>(R.id.pak_guide_background)
        val colorFrame = requireView().findViewById<View>(R.id.pak_guide_color_frame)
        val explanation = requireView().findViewById<TextView>(R.id.pak_guide_explanation)
        val lottieAnimation = requireView().findViewById<LottieAnimationView>(R.id.pak_guide_lottie_animation)

        // Uses a quarter of the measured parallax height; e.g. a height of 800 gives 200, and
        // layoutAnimator then moves the background to y = 600 at its end.
        val parallaxLayoutHeight =
            requireView().findViewById<RelativeLayout>(R.id.pak_guide_parallax_layout).height / 4
        val orangeFrameHeight = colorFrame.height

        layoutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            // Moves the background down while the colour frame shrinks and the explanation follows
            addUpdateListener { animation ->
                val offsetY = (animation.animatedValue as Float) * parallaxLayoutHeight * 3
                bg.y = offsetY
                bg.requestLayout()
                // The frame starts at half its measured height and shrinks by a quarter; e.g. a
                // height of 400 goes from 200 to 100 as the fraction runs from 0 to 1.
                val startHeight = (orangeFrameHeight / 2).toFloat()
                val frameHeight = startHeight - (animation.animatedValue as Float) * orangeFrameHeight / 4f
                colorFrame.layoutParams.height = frameHeight.toInt()
                colorFrame.requestLayout()
                // The explanation tracks the background but keeps its own top margin, or 0 when
                // its params carry no margins.
                explanation.y = offsetY + ((explanation.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                explanation.requestLayout()
            }
        }

        // Neither Lottie animator is started; both are scrubbed through setCurrentFraction. This
        // one maps fraction 0..1 to progress of about 0.303 down to 0, and lottieOutAnimator maps
        // it to 0 up to about 0.303.
        lottieInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                lottieAnimation.progress = (1 - animatedValue) / 3.3f
            }
        }
        lottieOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                lottieAnimation.progress = animatedValue / 3.3f
            }
        }

        // Runs opposite to layoutAnimator, moving the background and explanation from 3× the
        // quarter height back to 0. It is started on page 3 when the pager is idle and reversed
        // when the user scrolls back.
        parallaxAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                val offsetY = (1 - animatedValue) * parallaxLayoutHeight * 3
                bg.y = offsetY
                bg.requestLayout()
                explanation.y = offsetY + ((explanation.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                explanation.requestLayout()
            }
        }
        // Fades the explanation out alongside parallaxAnimator; reverse() brings it back to alpha
        // 1.
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            addUpdateListener { animation ->
                explanation.alpha = animation.animatedValue as Float
            }
        }

        // Without a context, no colour animator is built and the flipper keeps its default
        // animations; every later use is null-safe.
        context?.let { ctx ->
            bgColorInAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.grey_white),
                ContextCompat.getColor(ctx, R.color.yellow_paris_daisy)
            ).apply {
                // Holds the frame's grey-to-yellow fade back by 250 ms after RevealRunnable starts
                // it, so it begins as SetTextRunnable swaps the texts.
                startDelay = 250
                addUpdateListener { animation ->
                    colorFrame.setBackgroundColor(animation.animatedValue as Int)
                }
            }
            bgOrangeAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.yellow_paris_daisy),
                ContextCompat.getColor(ctx, R.color.orange_safety)
            ).apply {
                addUpdateListener { animation ->
                    colorFrame.setBackgroundColor(animation.animatedValue as Int)
                }
            }
            lottieColorAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.black_graphite),
                ContextCompat.getColor(ctx, R.color.white)
            ).apply {
                // Each update registers a new colour filter on the "**" key path, which matches
                // every content layer, so the whole animation is tinted with the current
                // interpolated colour.
                addUpdateListener { animation ->
                    lottieAnimation.addValueCallback(
                        KeyPath("**"),
                        LottieProperty.COLOR_FILTER
                    ) { SimpleColorFilter(animation.animatedValue as Int) }
                }
            }
            bgYellowAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.orange_safety),
                ContextCompat.getColor(ctx, R.color.yellow_paris_daisy)
            ).apply {
                addUpdateListener { animation ->
                    colorFrame.setBackgroundColor(animation.animatedValue as Int)
                }
            }
            lottieDarkAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.white),
                ContextCompat.getColor(ctx, R.color.black_graphite)
            ).apply {
                addUpdateListener { animation ->
                    lottieAnimation.addValueCallback(
                        KeyPath("**"),
                        LottieProperty.COLOR_FILTER
                    ) { SimpleColorFilter(animation.animatedValue as Int) }
                }
            }
            bgGreyAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(ctx, R.color.yellow_paris_daisy),
                ContextCompat.getColor(ctx, R.color.grey_white)
            ).apply {
                addUpdateListener { animation ->
                    colorFrame.setBackgroundColor(animation.animatedValue as Int)
                }
            }

            // These slide animations play whenever onPageSelected switches the flipper's child.
            val vf = requireView().findViewById<ViewFlipper>(R.id.pak_guide_flipper)
            vf.setInAnimation(ctx, R.anim.slide_in_top)
            vf.setOutAnimation(ctx, R.anim.slide_out_bottom)
        }
    }

    // endregion

    // region Page callbacks

    enum class SwipeDirection { Left, Right }

    /**
     * An inner class, because it reads and writes the fragment's pageIndex, animators and
     * animationStarted flag.
     */
    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

        /**
         * The previous absolute scroll position (page plus offset), compared on each call to find
         * the swipe direction.
         */
        private var offset: Float = 0F

        override fun onPageSelected(position: Int) {
            pageIndex = position
            val lastIndex = adapter?.itemCount?.minus(1)
            val vf = requireView().findViewById<ViewFlipper>(R.id.pak_guide_flipper)
            // Shows child 1 on the last page and child 0 on every other page; if the adapter is
            // null, lastIndex is null and child 0 is always chosen.
            vf.setDisplayedChildSafe(if (position == lastIndex) 1 else 0)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // E.g. moving from 2.3 to 2.4 gives Right, and moving back to 2.2 gives Left; offset
            // is updated before the early return, so direction stays current even at settled
            // positions.
            val delta = (position + positionOffset)
            val direction = if (delta > offset) SwipeDirection.Right else SwipeDirection.Left
            offset = delta
            // Offsets of exactly 0 or 1 mean a page is settled, and those leave the animators at
            // whatever fraction they last reached.
            if (positionOffset <= 0 || positionOffset >= 1) return
            // position is the left page of the pair on screen: 0 scrubs the 0↔1 transition, and 2
            // scrubs 2↔3; position 1 only resets the explanation text.
            when (position) {
                0, 1 -> {
                    if (position == 0) {
                        bgOrangeAnimator?.setCurrentFraction(positionOffset)
                        lottieInAnimator?.setCurrentFraction(positionOffset)
                        lottieColorAnimator?.setCurrentFraction(positionOffset)
                    }
                    requireView().findViewById<TextView>(R.id.pak_guide_explanation).text =
                        viewModel.translate(R.string.digital_key_explanation_at_car)
                }
                2 -> {
                    // True only while page 3 is selected and the scroll moves toward lower pages,
                    // i.e. the user starts dragging back from it.
                    val leavingLastPage = pageIndex == 3 && direction == SwipeDirection.Left
                    if (leavingLastPage && animationStarted) {
                        animationStarted = false
                        parallaxAnimator?.reverse()
                        fadeAnimator?.reverse()
                    }
                    lottieDarkAnimator?.setCurrentFraction(positionOffset)
                    lottieOutAnimator?.setCurrentFraction(positionOffset)
                    bgYellowAnimator?.setCurrentFraction(positionOffset)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is ViewPager2's idle state. On idle at page 3 the guide animations start
            // after 1000 ms; any drag or settle, or idle on another page, removes a pending start.
            if (state == 0 && pageIndex == 3) {
                handler.postDelayed({ startGuideAnimations() }, 1000)
            } else {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    // endregion

    // region Layout global layout listener

    class GlobalLayoutListener(
        private val view: View,
        private val fragment: PakCarGuideFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The listener removes itself first so it runs once. By then the layout has been measured,
         * so setupAnimators reads real heights before the reveal is queued 900 ms later.
         */
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.setupAnimators()
            fragment.revealHandler.postDelayed(RevealRunnable(fragment), 900)
        }
    }

    // endregion

    // region AppRunnables

    class RevealRunnable(private val fragment: PakCarGuideFragment) : Runnable {
        /**
         * Fades the explanation in, starts the frame colour and layout animations, then queues the
         * text update 250 ms later on the same handler so onDestroyView can still cancel it.
         */
        override fun run() {
            fragment.view?.findViewById<TextView>(R.id.pak_guide_explanation)
                ?.animate()
                ?.alpha(1f)
                ?.setDuration(500)
                ?.start()
            fragment.bgColorInAnimator?.start()
            fragment.layoutAnimator?.start()
            fragment.revealHandler.postDelayed(SetTextRunnable(fragment), 250)
        }

        class SetTextRunnable(private val fragment: PakCarGuideFragment) : Runnable {
            /**
             * Every lookup goes through fragment.view?, so a run after the view is gone does
             * nothing.
             */
            override fun run() {
                fragment.view?.findViewById<TextView>(R.id.pak_guide_explanation)?.apply {
                    text = fragment.viewModel.translate(R.string.digital_key_explanation_at_car)
                }
                fragment.view?.findViewById<TextView>(R.id.pak_guide_next_button_label)?.apply {
                    text = fragment.viewModel.translate(R.string.general_next)
                }
                fragment.view?.findViewById<TextView>(R.id.pak_guide_close_button_label)?.apply {
                    text = fragment.viewModel.translate(R.string.general_close)
                }
            }
        }
    }

    // endregion

    private fun startGuideAnimations() {
        // The flag is set before starting, so a leftward scroll from page 3 can reverse parallax
        // and fade while they run.
        animationStarted = true
        parallaxAnimator?.start()
        bgGreyAnimator?.start()
        fadeAnimator?.start()
    }

    inner class ParallaxPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Header views move 1.2 page widths and body views 2 page widths, both scaled by
            // position cubed. E.g. with a width of 1000 at position 0.5, headers shift by 150 px
            // and bodies by 250 px, and a centred page has none.
            val grandX = page.width * 1.2f
            val parentX = page.width * 2f
            val pageContentPager = page as ViewGroup
            val grand: ArrayList<View> = ArrayList()
            // Views are found by content description, so only views whose description contains
            // these strings are moved.
            pageContentPager.findViewsWithText(grand, "pakGuideHeaderParallax", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            val parent: ArrayList<View> = ArrayList()
            pageContentPager.findViewsWithText(parent, "pakGuideBodyParallax", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            grand.forEach { view ->
                view.translationX = grandX * position * position * position
            }
            parent.forEach { view ->
                view.translationX = parentX * position * position * position
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and builds a bare instance, so the fragment needs no Bundle state.
         */
        fun createInstance(): PakCarGuideFragment {
            return PakCarGuideFragment()
        }
    }

}
