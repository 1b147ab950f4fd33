/*
 * Shows a four-page onboarding pager whose pages fade, scale and slide while swiping, above a
 * ViewFlipper that changes child on the last page. onAttach captures the Navigator first, and
 * onCreateView sets the statistics manager, user view model and root view that onViewCreated and
 * the setup helpers rely on. Tapping the flipper logs the page skipped from, clears the user
 * session and cached user, marks onboarding finished, and opens PrivacyPolicyFragment.
 */
package app.onboarding

import android.content.Context
import app.prefs.PreferencesStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.TelmenoIndicator
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import com.telmeno.explore.ui.setDisplayedChildSafe
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

class OnboardingFragment : Fragment() {

    companion object {
        fun newInstance(): OnboardingFragment {
            return OnboardingFragment()
        }
    }

    private lateinit var userVM: UserViewModel
    /**
     * Held weakly, so the fragment does not keep the host reachable; get() returns null once it is
     * collected, and navigation is then skipped.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager
    private lateinit var _rootView: View


    /**
     * List order is page order; only the pages at indices 1 and 3 have a footer. The list size
     * also decides which position counts as last in setupPager.
     */
    private fun createOnboardingPages(): List<OnboardingData> {
        return mutableListOf<OnboardingData>().apply {
            add(OnboardingData(R.string.onboarding_title_1_v3, R.string.onboarding_body_1_v3, R.drawable.ic_onboarding_one))
            add(OnboardingData(R.string.onboarding_title_2_v3, R.string.onboarding_body_2_v4, R.drawable.ic_onboarding_two, R.string.onboarding_footer_2))
            add(OnboardingData(R.string.onboarding_title_3_v3, R.string.onboarding_body_3_v3, R.drawable.ic_onboarding_three))
            add(OnboardingData(R.string.onboarding_title_4_v3, R.string.onboarding_body_4_v4, R.drawable.ic_onboarding_four, R.string.onboarding_footer_4))
        }
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(_rootView) { _, windowInsets ->
            // Apply the top system window inset as top padding of the root view
            if (windowInsets.systemWindowInsetTop > 0) {
                // Only the top padding is replaced, never added to, so repeated inset dispatches
                // do not grow it; a zero top inset leaves the padding as it was.
                val paddingStart = _rootView.paddingStart
                val paddingTop =  windowInsets.systemWindowInsetTop
                val paddingEnd = _rootView.paddingEnd
                val paddingBottom = _rootView.paddingBottom

                _rootView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            }
            // Insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    private fun setupButtons() {
        // Runs only while the fragment has a context; the animations set here play whenever the
        // pager callback changes the flipper's child.
        context?.let { context ->
            val buttonSkip : TextView = requireView().findViewById(ViewIds.onboardingSkipText)
            buttonSkip.text = getString(R.string.onboarding_skip)

            val buttonClose : TextView = requireView().findViewById(ViewIds.onboardingCloseText)
            buttonClose.text = getString(R.string.onboarding_close)

            val viewSwitcherButtons = requireView().findViewById<ViewFlipper>(ViewIds.onboarding_next_close_VF)
            viewSwitcherButtons.setInAnimation(context, R.anim.slide_in_top)
            viewSwitcherButtons.setOutAnimation(context, R.anim.slide_out_bottom)
        }
    }

    private fun setupPager() {
        val pages = createOnboardingPages()

        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.onboardingPager)
        viewPager.setPageTransformer(ParallaxPageTransformer())
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val viewSwitcherButtons = requireView().findViewById<ViewFlipper>(ViewIds.onboarding_next_close_VF)
                // With four pages, positions 0 to 2 show child 0 and only position 3 shows child
                // 1.
                val displayedChild = if (position != pages.size - 1) 0 else 1
                viewSwitcherButtons.setDisplayedChildSafe(displayedChild)
            }
        })
        val adapter = OnboardingAdapter(pages)
        // A limit of 4 with four pages keeps every page created, so the transformer acts on all of
        // them while swiping.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        val dotsIndicator = requireView().findViewById<TelmenoIndicator>(ViewIds.onboardingIndicator)
        dotsIndicator.setupWithViewPager(viewPager)
    }

    /**
     * position is the page's offset from the centre in page widths: 0 when settled, negative to
     * the left, positive to the right, and at or beyond ±1 off screen.
     */
    private inner class ParallaxPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val parallaxTitle = 1.2f
            val parallaxSubTitle = 2f
            val parallaxFooter = 2f

            var parallaxOffset: Float
            val viewGroup = view as ViewGroup

            val titleViews = ArrayList<View>()
            // Views are matched when their content description contains the tag text, ignoring
            // case; the lists are rebuilt on every transform call.
            viewGroup.findViewsWithText(titleViews, "onboardingTitleParallax",FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            val subTitleViews = ArrayList<View>()
            viewGroup.findViewsWithText(subTitleViews, "onboardingSubTitleParallax",FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            val imageViews = ArrayList<View>()
            viewGroup.findViewsWithText(imageViews, "onboardingImageParallax",FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            val footerViews = ArrayList<View>()
            viewGroup.findViewsWithText(footerViews, "onboardingFooterParallax",FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

            // Alpha falls linearly with distance: position 0.25 or -0.25 gives 0.75, and anything
            // at or past ±1 is hidden.
            if (position <= -1.0f || position >= 1.0f) {  // Out of boundary
                view.alpha = 0.0f
            } else if (position == 0.0f) { // Normal position
                view.alpha = 1.0f
            } else { // Apply fade to out / in when sliding
                view.alpha = 1.0f - abs(position)
            }

            // Scale image
            for (v in imageViews) {
                // Images shrink with distance but never below 0.8: position 0.1 gives 0.9,
                // position 0.5 gives 0.8.
                parallaxOffset = max(0.8f, 1 - abs(position))
                v.scaleX = parallaxOffset
                v.scaleY = parallaxOffset
            }

            // Slide title and subtitle
            for (v in titleViews) {
                parallaxOffset = view.width * parallaxTitle
                // The cubic keeps the sign of position and keeps text almost still near the
                // centre: with width 1000 and position 0.5, titles move 1200 × 0.125 = 150 px,
                // while subtitles and footers, at factor 2, move 250 px.
                v.translationX = parallaxOffset * position * position * position
            }
            for (v in subTitleViews) {
                parallaxOffset = view.width * parallaxSubTitle
                v.translationX = parallaxOffset * position * position * position
            }

            // Slide footer
            for (v in footerViews) {
                parallaxOffset = view.width * parallaxFooter
                v.translationX = parallaxOffset * position * position * position
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Navigator fails at once with ClassCastException.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the application is not a TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        // Scoped to the activity, so the same view model is shared with other fragments of that
        // activity.
        userVM = ViewModelProvider(activity as FragmentActivity).get(UserViewModel::class.java)

        setLightStatusBar(activity, true)
        _rootView = inflater.inflate(R.layout.fragment_onboarding, container, false)
        applyWindowInsets()
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statisticsManager.trackScreenView("App:intro")

        val onboardingFragment = view.findViewById<ViewFlipper>(ViewIds.onboarding_next_close_VF)
        // The listener is on the whole flipper, so it fires whichever child is showing.
        onboardingFragment.setOnClickListener {
            val viewPagerItem = requireView().findViewById<ViewPager2>(ViewIds.onboardingPager).currentItem
            // Only pages 0 to 2 log a skip event; a tap on the last page logs nothing.
            when (viewPagerItem) {
                0 -> statisticsManager.trackEvent("App:intro", "intro_skip", "fromScreen1")
                1 -> statisticsManager.trackEvent("App:intro", "intro_skip", "fromScreen2")
                2 -> statisticsManager.trackEvent("App:intro", "intro_skip", "fromScreen3")
            }

            // Sign-in state and cached user are cleared before leaving onboarding, which counts as
            // finished from now on (MainActivity reads the flag at start).
            userVM.clearUserSession()
            userVM.clearCachedUser()
            // If PreferencesStore has no instance the flag is not written, although the session
            // has already been cleared.
            PreferencesStore.getInstance()?.putBoolean("onboarding_unified_finished", true)

            navigator.get()?.run {
                loadFragment(PrivacyPolicyFragment.newInstance(),  true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
            }
        }
        // Both helpers call requireView, so they must run in onViewCreated or later.
        setupButtons()
        setupPager()
    }
}
