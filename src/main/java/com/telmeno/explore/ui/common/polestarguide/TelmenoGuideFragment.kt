/*
 * Shows a fixed four-page pairing guide in a ViewPager2, with a page indicator, parallax paging
 * and a header flipper that changes on the last page. Texts come from the activity-scoped
 * TranslationViewModel. The status bar style to restore on exit travels in the arguments written
 * by TelmenoGuideFactory. onViewCreated sets up the header texts, insets, pager and click
 * listeners, all reading views through requireView. Every exit goes through goBack, which restores
 * the status bar before asking the Navigator to go back: the close button, next on the last page,
 * a swipe-to-close on a page, and disconnect.
 */
package com.telmeno.explore.ui.common.polestarguide

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.TelmenoIndicator
import com.telmeno.explore.ui.setDisplayedChildSafe
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class TelmenoGuideFragment : Fragment(), PairingController {

    /**
     * Nullable and weak, so goBack does nothing if onAttach has not assigned it or the host has
     * been collected.
     */
    private var navigatorRef: WeakReference<Navigator>? = null
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity share it.
     */
    private val viewModel: TranslationViewModel by activityViewModels()

    /**
     * List order is page order. The first three pages use vector drawables that are set directly,
     * and the last page goes through Glide via imageResId.
     */
    private fun buildGuideItems(): List<TelmenoGuideDataModel> {
        val viewModel = this.viewModel
        return listOf(
            TelmenoGuideDataModel(
                header = viewModel.translate(R.string.you_pairing_howto_title_01),
                body = viewModel.translate(R.string.you_pairing_howto_body_01),
                imageSvgResId = R.drawable.ic_pairing_guide1,
            ),
            TelmenoGuideDataModel(
                header = viewModel.translate(R.string.you_pairing_howto_title_02),
                body = viewModel.translate(R.string.you_pairing_howto_body_02),
                imageSvgResId = R.drawable.ic_pairing_guide2,
            ),
            TelmenoGuideDataModel(
                header = viewModel.translate(R.string.you_pairing_howto_title_03),
                body = viewModel.translate(R.string.you_pairing_howto_body_03),
                imageSvgResId = R.drawable.ic_pairing_guide3,
            ),
            TelmenoGuideDataModel(
                header = viewModel.translate(R.string.you_pairing_howto_title_04),
                body = viewModel.translate(R.string.you_pairing_howto_body_04),
                // drawable resource id
                imageResId = 2131231078,
            )
        )
    }

    /**
     * Without arguments the status bar keeps the style this screen set, and only the navigation
     * step runs.
     */
    private fun goBack() {
        val bundle = arguments
        if (bundle != null) {
            // If a key is missing, getBoolean and getInt return false and 0.
            setLightStatusBar(activity, bundle.getBoolean(ARG_LIGHT_STATUS_BAR_TEXT_COLOR_ON_BACK))
            activity.animateStatusBarColor(bundle.getInt(ARG_STATUS_BAR_COLOR_RES_ID_ON_BACK))
        }
        navigatorRef?.get()?.goBack()
    }

    private fun setupInsets() {
        val root: RelativeLayout = requireView().findViewById(ViewIds.rootLayout)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, onApplyWindowInsetsListener ->
            applyTopInset(root, onApplyWindowInsetsListener)
        }
    }

    /**
     * Only the top padding is replaced by the inset, and the other sides are read back from root's
     * current padding. The top value is overwritten rather than added, so a repeated dispatch
     * gives the same padding.
     */
    private fun applyTopInset(root: RelativeLayout, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0)
            root.setPadding( root.paddingStart, insets.systemWindowInsetTop, root.paddingRight, root.paddingBottom)
        return insets
    }

    private fun bindClickListeners() {
        requireView().findViewById<RelativeLayout>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it) }
        requireView().findViewById<LinearLayout>(ViewIds.nextButton).setOnClickListener { onNextClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        goBack()
    }

    /**
     * On the last page next closes the guide; on any other page it smooth-scrolls forward one
     * page. With four items, currentItem 3 equals itemCount - 1 and calls goBack. With a null
     * adapter it always advances.
     */
    private fun onNextClicked(view: View) {
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.guidePager)
        val currentItem = viewPager.currentItem
        val adapter = viewPager.adapter
        if(adapter != null && currentItem == adapter.itemCount - 1) {
            goBack()
        } else {
            viewPager.setCurrentItem(viewPager.currentItem +1, true)
        }
    }

    private fun setupHeaderViews() {
        // Runs only while the fragment has a context; inside apply that context loads the
        // flipper's slide-in and slide-out animations.
        context?.apply {
            requireView().findViewById<TextView>(ViewIds.nextText).text = viewModel.translate(R.string.service_next_btn)
            requireView().findViewById<TextView>(ViewIds.closeText).text = viewModel.translate(R.string.general_close)

            val viewFlipper = requireView().findViewById<ViewFlipper>(ViewIds.nextCloseFlipper)
            viewFlipper.setInAnimation(this, R.anim.slide_in_top)
            viewFlipper.setOutAnimation(this, R.anim.slide_out_bottom)
        }
    }

    private fun setupViewPager() {
        val items: List<TelmenoGuideDataModel> = buildGuideItems()
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.guidePager)
        viewPager.apply {
            val guideAdapter = GuideAdapter(items) { goBack() }
            // With the limit equal to the page count, ViewPager2 keeps all four pages created, so
            // their scroll positions and loaded images survive paging.
            offscreenPageLimit = items.size
            adapter = guideAdapter
            // The transformer runs for each attached page on every scroll frame and applies the
            // parallax below.
            setPageTransformer {
                page, position -> applyPageTransform(page, position)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The flipper shows child 0 on every page but the last and child 1 on the
                    // last; with four items, only position 3 selects child 1.
                    requireView().findViewById<ViewFlipper>(ViewIds.nextCloseFlipper).setDisplayedChildSafe(if (position != items.size -1) 0 else 1)

                }
            })
        }

        // The indicator is attached to the same pager after the adapter has been assigned.
        requireView().findViewById<TelmenoIndicator>(ViewIds.pageIndicator).setupWithViewPager(viewPager)
    }

    // Parallax: headers and bodies move at different speeds while paging
    private fun applyPageTransform(page: View, position: Float) {
        // Body views move twice as far as header views. position is 0 for the centred page and ±1
        // one page away, and cubing keeps its sign while damping small offsets. At 0.5, headers
        // shift 1.5 × width × 0.125 = 0.1875 widths; at 1, they shift a full 1.5 widths.
        val mediumUpDy = 1.5f * page.width
        val mediumDownDy = 3.0f * page.width

        val pageGroup: ViewGroup = page as ViewGroup

        val engines = ArrayList<View>()
        // Views take part only if their content description matches exactly; a page with no match
        // moves without parallax.
        pageGroup.findViewsWithText(engines, "telmenoGuideHeaderParallax", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

        val cores = ArrayList<View>()
        pageGroup.findViewsWithText(cores, "telmenoGuideBodyParallax", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

        engines.forEach {
            it.translationX = mediumUpDy * position * position * position
        }

        cores.forEach {
            it.translationX = mediumDownDy * position * position * position
        }
    }

    /**
     * A host that does not implement Navigator fails on attach instead of later, when goBack would
     * quietly do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigatorRef = WeakReference(context as Navigator)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The status bar is made transparent on entry, and goBack restores the values carried in
        // the arguments.
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        return inflater.inflate(R.layout.fragment_telmeno_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeaderViews()
        setupInsets()
        setupViewPager()
        bindClickListeners()
    }

    /**
     * A PairingController disconnect closes the guide the same way the close button does.
     */
    override fun disconnect() {
        goBack()
    }

    /**
     * Reports active for as long as this fragment is asked.
     */
    override fun isActive(): Boolean {
        return true
    }

    companion object {
        /**
         * Argument keys shared by TelmenoGuideFactory, which writes them, and goBack, which reads
         * them.
         */
        private const val ARG_LIGHT_STATUS_BAR_TEXT_COLOR_ON_BACK = "lightStatusBarTextColorOnBack"
        private const val ARG_STATUS_BAR_COLOR_RES_ID_ON_BACK = "statusBarColorResIdOnBack"

        @JvmField
        val factory = TelmenoGuideFactory()

        /**
         * Lets callers build the fragment without going through the factory field.
         */
        fun newInstance(lightStatusBarTextColorOnBack: Boolean, statusBarColorResIdOnBack: Int) =
            factory.newInstance(lightStatusBarTextColorOnBack, statusBarColorResIdOnBack)
    }

    class TelmenoGuideFactory {
        fun newInstance(lightStatusBarTextColorOnBack: Boolean, statusBarColorResIdOnBack: Int): TelmenoGuideFragment {
            val fragment = TelmenoGuideFragment()
            val args = Bundle()
            args.putBoolean(ARG_LIGHT_STATUS_BAR_TEXT_COLOR_ON_BACK, lightStatusBarTextColorOnBack)
            args.putInt(ARG_STATUS_BAR_COLOR_RES_ID_ON_BACK, statusBarColorResIdOnBack)
            fragment.arguments = args
            return fragment
        }
    }
}
