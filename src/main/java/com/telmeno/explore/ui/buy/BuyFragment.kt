/*
 * Runs the shop screen: a pager of base car configurations, a list of themes, carousels of extras
 * and additionals, entry points for preconfigured cars, and a check-in sheet with a countdown.
 * Activity-scoped view models feed LiveData observers registered in onViewCreated, and each
 * observer shows, hides or rewrites views inside rootView, so onCreateView must have run first.
 * Car models arrive as a Resource. An error or an empty success schedules a refetch five seconds
 * later on a main-thread handler, until a non-empty success clears pending retries and
 * parseResponse fills both adapters. Clicks go through the host activity, held as a weak
 * Navigator, to open fragments, dialogs or browser intents.
 */
package com.telmeno.explore.ui.buy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import carousel.CarouselAdapter
import carousel.CarouselItem
import carousel.CarouselSnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.StockCarsConfigurationModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.TelmenoIndicator
import com.telmeno.explore.ui.configurator.ConfiguratorFragment
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.spaces.SpacesQRScanFragment
import com.telmeno.explore.ui.views.ItemSpacingDecoration
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.viewmodels.BuyViewModel
import com.telmeno.explore.viewmodels.SpacesViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import androidx.core.content.ContextCompat
import diagnostics.Logger2
import fragment.CarConfigurationDetails
import fragment.CarModelDetails
import java.lang.ref.WeakReference
import kotlin.math.abs
import app.dates.AnimationHelper
import app.dates.fillPlaceholders

/**
 * Implements CarConfigurationDetailsInjector so that both the base pager adapter, through a
 * function reference, and the theme adapter, through this instance, can call
 * injectConfigurationDetails when an item is chosen.
 */
class BuyFragment : HiltBuyFragment(), CarConfigurationDetailsInjector {

    companion object {
        /**
         * Takes no arguments; everything the fragment shows comes from the activity-scoped view
         * models below.
         */
        fun newInstance(): BuyFragment {
            return BuyFragment()
        }
    }

    /**
     * activityViewModels shares these instances with the hosting activity, so values such as
     * loadingState, secondsLeft and carModels outlive this fragment's view and are delivered again
     * when a new view starts observing.
     */
    private val translationViewModel by activityViewModels<TranslationViewModel>()

    private val buyViewModel by activityViewModels<BuyViewModel>()

    private val spacesViewModel by activityViewModels<SpacesViewModel>()

    private val userViewModel: UserViewModel by activityViewModels<UserViewModel>()

    /**
     * Set in onAttach. Every use goes through get()?., so navigation calls do nothing once the
     * activity has been collected.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var basePagerAdapter: CarConfigurationPagerAdapter
    private lateinit var themeConfigsAdapter: CarConfigurationThemeAdapter
    /**
     * The order, explore and extras URLs are cached from observers and read only when the matching
     * button is clicked; null means no link has arrived yet.
     */
    private var orderUrl: String? = null
    private var exploreUrl: String? = null
    private var extrasUrl: String? = null
    private lateinit var statisticsManager: StatisticsManager
    /**
     * Used only for the car-model retries, so removeCallbacksAndMessages(null) on it cancels
     * exactly those. The countdown in onCheckedInTimeChanged posts through a separate Handler,
     * which that call does not touch.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var rootView: View
    private lateinit var themesTitleTextView: TextView
    private lateinit var themesSubtitleTextView: TextView
    private lateinit var configurationsLayout: ViewGroup
    private lateinit var baseConfigsViewPager: ViewPager
    private lateinit var themesConfigsRecyclerView: RecyclerView
    private lateinit var extrasRecyclerView: RecyclerView

    /**
     * Controls the checked-in sheet: STATE_EXPANDED shows the countdown, STATE_COLLAPSED with a
     * peek height of 0 shows nothing.
     */
    private lateinit var checkedInSheetBehavior: BottomSheetBehavior<View>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Navigator; otherwise attaching fails with a ClassCastException
        // before any view is created.
        if (context is Navigator) {
            navigator = WeakReference<Navigator>(context)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_buy, container, false)
        themesTitleTextView = rootView.findViewById(R.id.buy_themes_title_TV)
        themesSubtitleTextView = rootView.findViewById(R.id.buy_themes_subtitle_TV)
        configurationsLayout = rootView.findViewById(R.id.configurationsLayout)
        baseConfigsViewPager = rootView.findViewById(R.id.row_car_config_models_viewPager)
        themesConfigsRecyclerView = rootView.findViewById(R.id.recyclerView_themes)
        extrasRecyclerView = rootView.findViewById(R.id.buy_extras_recyclerview)
        // Checked-in bottom sheet, collapsed by default
        checkedInSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.design_bottom_sheet))
        // With a peek height of 0 the collapsed sheet takes no space, so only
        // showCheckedInTimeLeft, by expanding it, makes the sheet visible.
        checkedInSheetBehavior.peekHeight = 0
        checkedInSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        checkedInSheetBehavior.isHideable = true
        checkedInSheetBehavior.isHideable = true
        // Must come after rootView is assigned, because the insets listener pads a view found
        // inside rootView.
        setupWindowInsets()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Re-enables both preconfigure buttons, which the preconfigure click handlers disable
        // through setLoading(true) and the loadingState observer, so they work again when the user
        // comes back to this screen.
        spacesViewModel.refreshCheckedInState()
        rootView.findViewById<LinearLayout?>(R.id.buy_preconfigure_order_button_LL)?.isEnabled = true
        rootView.findViewById<LinearLayout?>(R.id.buy_preconfigure_explore_button_LL)?.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the fragment is detached or the application is not TelmenoApplication.
        val telmenoApplication = activity?.application as TelmenoApplication
        // statisticsManager is initialised here, so the click handlers that track events can run
        // only once the view is created. The cast fails if activity is null or its application is
        // another class.
        statisticsManager = telmenoApplication.getStatisticsManagerCompat()
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        // The adapter calls injectConfigurationDetails when a base configuration page is selected.
        basePagerAdapter = CarConfigurationPagerAdapter(::injectConfigurationDetails)
        baseConfigsViewPager.adapter = basePagerAdapter
        // false keeps the normal drawing order; the transformer scales and shifts images inside
        // each page as it scrolls.
        baseConfigsViewPager.setPageTransformer(
            false,
            ParallaxPageTransformer()
        )

        // setup extras recycler view
        setupExtrasRecycler()

        // setup additionals recycler view
        setupThemesRecycler()

        // The Spaces panel stays hidden until check-in availability is known
        rootView.findViewById<View>(R.id.buy_spaces_title_TV).setVisible(false)
        rootView.findViewById<View>(R.id.buy_spaces_subtitle_TV).setVisible(false)
        rootView.findViewById<View>(R.id.buy_spaces_image_and_button_wrapper_RL).setVisible(false)

        // LiveData delivers to viewLifecycleOwner only once the view has started, so
        // handleCarModelsResource runs after themeConfigsAdapter below is assigned, even if
        // carModels already holds a value.
        buyViewModel.carModels.observe(viewLifecycleOwner) { resource ->
            handleCarModelsResource(
                resource
            )
        }
        themeConfigsAdapter = CarConfigurationThemeAdapter(this)
        themesConfigsRecyclerView.adapter = themeConfigsAdapter

        // Each translations emission relabels the whole screen, and because bindTexts ends with
        // fetchCarModels, each one also requests the car models again.
        translationViewModel.getTranslations().observe(viewLifecycleOwner) {
            bindTexts()
        }
        buyViewModel.fetchCarModels()
        // Check if the page should show the part related to the Spaces panel...
        userViewModel.getCheckInEnabledData().observe(viewLifecycleOwner) { aBoolean -> updateSpacesPanelVisibility(aBoolean) }

        // Setting click listeners to the qrScan button
        rootView.findViewById<LinearLayout>(R.id.buy_spaces_check_in_button_LL).setOnClickListener { view1 -> onQrScanClick(view1) }

        // The fragment's root view is passed along as the parent for the checkout confirmation
        // dialog.
        rootView.findViewById<TextView>(R.id.check_out_TV).setOnClickListener { view12 -> onCheckoutClick(view, view12) }

        // Preconfigured cars CTAs
        rootView.findViewById<LinearLayout>(R.id.buy_preconfigure_order_button_LL).setOnClickListener { view1 -> onPreconfigureOrderClick(view1) }
        rootView.findViewById<LinearLayout>(R.id.buy_preconfigure_explore_button_LL).setOnClickListener { view1 -> onPreconfigureExploreClick(view1) }
        // Checked in time left changed
        spacesViewModel.secondsLeft.observe(viewLifecycleOwner) { aLong ->
            onCheckedInTimeChanged(
                aLong!!
            )
        }
        // Drives the checkout progress overlay and the error message for the checkout that the
        // dialog's confirm button starts.
        spacesViewModel.checkOutStatus.observe(viewLifecycleOwner) { resource: Resource<*>?
            ->
            handleCheckoutStatus(
                resource
            )
        }

        // While loading is true, both preconfigure buttons ignore clicks.
        buyViewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            updateButtonsEnabled(
                isLoading!!
            )
        }

        // Stock cars availability and configuration
        userViewModel.getStockCarsAvailableData().observe(viewLifecycleOwner) { aBool -> updatePreconfigureVisibility(aBool!!) }
        // Both the URLs and the visibility of the two preconfigure buttons come from this
        // configuration; see updatePreconfigureLinks.
        userViewModel.getStockCarsConfiguration().observe(viewLifecycleOwner) { x: StockCarsConfigurationModel? -> updatePreconfigureLinks(x) }
    }

    private fun updateButtonsEnabled(loading: Boolean) {
        rootView.findViewById<LinearLayout?>(R.id.buy_preconfigure_order_button_LL)?.isEnabled = !loading
        rootView.findViewById<LinearLayout?>(R.id.buy_preconfigure_explore_button_LL)?.isEnabled = !loading
    }

    private fun updatePreconfigureVisibility(show: Boolean) {
        rootView.findViewById<View>(R.id.buy_preconfigure_image_and_button_wrapper_RL).setVisible(show)
    }

    /**
     * Caches both URLs for the click handlers and shows each button only for a non-null, non-empty
     * URL. For example, a readyToOrderCarListingUrl of "" hides the order button while orderUrl
     * still holds "".
     */
    private fun updatePreconfigureLinks(x: StockCarsConfigurationModel?) {
        val url: String? = x?.preconfiguredCarListingUrl
        val url2: String? = x?.readyToOrderCarListingUrl
        exploreUrl = url
        orderUrl = url2
        rootView.findViewById<View>(R.id.buy_preconfigure_explore_button_LL).setVisible(url != null && url.isNotEmpty())
        rootView.findViewById<View>(R.id.buy_preconfigure_order_button_LL).setVisible(url2 != null && url2.isNotEmpty())
    }

    /**
     * Marks loading first, so the loadingState observer disables both buttons against repeated
     * taps. Navigation happens in the callback given to createShrinkAnimator, which reads orderUrl
     * only when it runs; if orderUrl is null then, no fragment opens and the buttons wait for
     * onResume or a later loadingState change.
     */
    private fun onPreconfigureOrderClick(v: View) {
        buyViewModel.setLoading(true)

        AnimationHelper.createShrinkAnimator(v) {
            orderUrl?.let {
                navigator.get()
                    ?.loadFragment(
                        ConfiguratorFragment.newInstance(
                            "",
                            translationViewModel.translate(R.string.car_configurations_title),
                            it,
                            ""
                        ), true
                    )
            }
        }.start()
    }

    /**
     * Same flow as onPreconfigureOrderClick, but the configurator is opened with exploreUrl.
     */
    private fun onPreconfigureExploreClick(v: View) {
        buyViewModel.setLoading(true)
        AnimationHelper.createShrinkAnimator(v) {
            exploreUrl?.let {
                navigator.get()
                    ?.loadFragment(
                        ConfiguratorFragment.newInstance(
                            "",
                            translationViewModel.translate(R.string.car_configurations_title),
                            it,
                            ""
                        ), true
                    )
            }
        }.start()
    }

    /**
     * Null counts as false, so the title, subtitle and check-in button stay hidden until the user
     * data reports check-in as enabled.
     */
    private fun updateSpacesPanelVisibility(aBoolean: Boolean?) {
        val qrPanelVisible: Boolean = aBoolean ?: false
        Logger2.debug("Should I have shown the checkin-panel? " + aBoolean)
        rootView.findViewById<View>(R.id.buy_spaces_title_TV).setVisible(qrPanelVisible)
        rootView.findViewById<View>(R.id.buy_spaces_subtitle_TV).setVisible(qrPanelVisible)
        rootView.findViewById<View>(R.id.buy_spaces_image_and_button_wrapper_RL).setVisible(qrPanelVisible)
    }

    /**
     * The shrink callback is empty, so the QR scan fragment is loaded right away and does not wait
     * for the animation.
     */
    private fun onQrScanClick(view: View) {
        AnimationHelper.createShrinkAnimator(view) { }.start()
        navigator.get()?.loadFragment(
            SpacesQRScanFragment.newInstance(),
            true,
            Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
        )
    }

    /**
     * The rootView parameter is the fragment view passed from onViewCreated and hides the field of
     * the same name. "Not now" closes the dialog without action; "Yes" calls checkOut, whose
     * progress and result come back through checkOutStatus to handleCheckoutStatus.
     */
    private fun onCheckoutClick(rootView: View, view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            DialogBuilder(rootView as ViewGroup)
                .setMessage(translationViewModel.translate(R.string.space_checkout_dialog_info))
                .setPositiveButton(translationViewModel.translate(R.string.general_not_now)) { }
                .setNegativeButton(translationViewModel.translate(R.string.general_yes)) {
                    spacesViewModel.checkOut()
                }
                .show()
        }.start()
    }

    /**
     * Zero or a negative value hides the sheet at once. Otherwise the time is formatted and shown
     * after 500 ms, but only with a non-empty access token. For example, 125 seconds formats as
     * "02:05" and 3725 as "1:02:05".
     */
    private fun onCheckedInTimeChanged(timeLeft: Long) {
        // When the check-in time has expired the panel is hidden
        if (timeLeft <= 0) {
            hideCheckedInPanel()
            return
        }
        // The panel is only shown while a user session exists
        val authToken: String? = userViewModel.getAccessToken()
        if (authToken != null && !authToken.isEmpty()) {
            val humanReadableTimeLeft = DateUtils.formatElapsedTime(timeLeft)
            // A new Handler is created on each tick, so these delayed updates are not cancelled by
            // the car-model retry cleanup.
            Handler(Looper.getMainLooper()).postDelayed({
                showCheckedInTimeLeft(humanReadableTimeLeft)
            }, 500)

        } else if(checkedInSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            // There is no user logged in and the panel being visible, so let's hide it...
            hideCheckedInPanel()
        }
    }

    /**
     * Reads secondsLeft again because it may have reached 0 during the 500 ms delay; in that case
     * nothing is shown, and hiding is left to onCheckedInTimeChanged.
     */
    private fun showCheckedInTimeLeft(humanReadableTimeLeft: String) {
        val remainingTime = spacesViewModel.secondsLeft.value
        // Updating the value of the labels according to the time left the customer has to stay checked in the Spaces store
        if (remainingTime != null && remainingTime > 0) {
            val checkOutTitle =
                translationViewModel.translate(R.string.space_user_check_out_now_format).fillPlaceholders(humanReadableTimeLeft)

            // view is null once the fragment's view has been destroyed, so the text update is
            // skipped then, while the sheet state is still set.
            val checkedInInLayout = view?.findViewById<View>(R.id.checked_in_sheet_layout)
            val checkedInInTextView = checkedInInLayout?.findViewById<TextView>(R.id.check_out_TV)
            if (checkedInInTextView != null) {
                checkedInInTextView.text = checkOutTitle
            }
            checkedInSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            view?.findViewById<View>(R.id.checked_in_background)?.visibility =
                View.VISIBLE
        }
    }

    /**
     * A null status and any status not listed fall into the empty else. Both SUCCESS and ERROR
     * remove the overlay and then call resetCheckOut after the result has been handled.
     */
    private fun handleCheckoutStatus(status: Resource<*>?) {
        when (status?.status) {
            Resource.Status.LOADING -> {
                rootView.findViewById<View>(R.id.check_out_progress_overlay).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.check_out_progress_bar).visibility = View.VISIBLE
            }
            Resource.Status.SUCCESS -> {
                rootView.findViewById<View>(R.id.check_out_progress_overlay).visibility = View.GONE
                rootView.findViewById<View>(R.id.check_out_progress_bar).visibility = View.GONE
                spacesViewModel.resetCheckOut()
            }
            Resource.Status.ERROR -> {
                rootView.findViewById<View>(R.id.check_out_progress_overlay).visibility = View.GONE
                rootView.findViewById<View>(R.id.check_out_progress_bar).visibility = View.GONE
                navigator.get()?.showBottomSheet(
                    SnackBarMsg(
                        "Check out failure",
                        "Unable to check out from all spaces",
                        SnackBarMsgType.Error
                    )
                )
                spacesViewModel.resetCheckOut()
            }
            else -> {}
        }
    }

    /**
     * Collapsing with a peek height of 0 hides the sheet, and the dimmed background behind it is
     * removed as well.
     */
    private fun hideCheckedInPanel() {
        checkedInSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        rootView.findViewById<View>(R.id.checked_in_background).visibility =
            View.GONE
    }

    /**
     * Translation keys are resolved at each call, so running this again after a language change
     * relabels every view in place.
     */
    private fun bindTexts() {
        rootView.findViewById<TextView>(R.id.buy_header_title_TV).text = translationViewModel.translate(R.string.shop_header_title)
        rootView.findViewById<TextView>(R.id.buy_themes_body_TV).text = translationViewModel.translate(R.string.car_configurations_themes_body)
        rootView.findViewById<TextView>(R.id.buy_spaces_title_TV).text = translationViewModel.translate(R.string.buy_telmeno_spaces_title)
        rootView.findViewById<TextView>(R.id.buy_spaces_subtitle_TV).text = translationViewModel.translate(R.string.buy_telmeno_spaces_subtitle)
        rootView.findViewById<TextView>(R.id.buy_spaces_check_in_button_TV).text = translationViewModel.translate(R.string.buy_telmeno_spaces_check_in_cta)
        rootView.findViewById<TextView>(R.id.buy_preconfigure_title_TV).text = translationViewModel.translate(R.string.you_card_preconfigured_title)
        rootView.findViewById<TextView>(R.id.buy_preconfigure_subtitle_TV).text = translationViewModel.translate(R.string.you_card_preconfigured_subtitle)
        rootView.findViewById<TextView>(R.id.buy_preconfigure_order_button_TV).text = translationViewModel.translate(R.string.you_card_ready_to_order_cars_cta)
        rootView.findViewById<TextView>(R.id.buy_preconfigure_explore_button_TV).text = translationViewModel.translate(R.string.you_card_preconfigured_cars_cta)
        themesTitleTextView.text = translationViewModel.translate(R.string.car_configurations_themes_header)

        val disabled: String = translationViewModel.translate(R.string.car_configurations_disabled)
        basePagerAdapter.doNothing(disabled)

        // Rewrites the checkout label right away from the current seconds left, so a new language
        // appears without waiting for the next tick and its 500 ms delay.
        val currentTime = spacesViewModel.secondsLeft.value
        if (currentTime != null && currentTime > 0) {
            val humanReadableTimeLeft = DateUtils.formatElapsedTime(currentTime)
            // bind the texts to the view defined in the layout including the check-in stuff...
            val checkedInInLayout = rootView.findViewById<View?>(R.id.checked_in_sheet_layout)
            val checkedInInTextView = checkedInInLayout?.findViewById<TextView?>(R.id.check_out_TV)
            if (checkedInInTextView != null) {
                checkedInInTextView.text =
                    translationViewModel.translate(R.string.space_user_check_out_now_format).fillPlaceholders(humanReadableTimeLeft)
            }
        }
        val checkedInInLayout = rootView.findViewById<View?>(R.id.checked_in_sheet_layout)
        val checkedInInTextView = checkedInInLayout?.findViewById<TextView?>(R.id.checked_in_title_TV)
        if (checkedInInTextView != null) {
            checkedInInTextView.text = translationViewModel.translate(R.string.space_user_checked_in_basic)
        }

        rootView.findViewById<TextView>(R.id.buy_extras_title_TV).text = translationViewModel.translate(R.string.buy_card_extras_title)
        rootView.findViewById<TextView>(R.id.buy_extras_subtitle_TV).text = translationViewModel.translate(R.string.buy_card_extras_subtitle)
        rootView.findViewById<TextView>(R.id.buy_extras_button_TV).text = translationViewModel.translate(R.string.buy_card_extras_cta)

        rootView.findViewById<TextView>(R.id.buy_additionals_title_TV).text = translationViewModel.translate(R.string.buy_card_additionals_title)
        rootView.findViewById<TextView>(R.id.buy_additionals_subtitle_TV).text = translationViewModel.translate(R.string.buy_card_additionals_subtitle)
        rootView.findViewById<TextView>(R.id.buy_additionals_button_TV).text = translationViewModel.translate(R.string.buy_card_additionals_cta)

        // Requests the car models again after every relabel; the result reaches
        // handleCarModelsResource through the carModels observer.
        buyViewModel.fetchCarModels()
    }

    /**
     * Despite its name, this sets up the additionals carousel in buy_additionals_recyclerview, not
     * themesConfigsRecyclerView, which gets its adapter in onViewCreated.
     */
    private fun setupThemesRecycler() {
        val carouselItems: MutableList<CarouselItem> = mutableListOf<CarouselItem>(
            CarouselItem(2131231085),
            CarouselItem(2131231082),
            CarouselItem(2131231088),
            CarouselItem(2131231084),
            CarouselItem(2131231083)
        )
        // Attaching the adapter to the list of additionals
        rootView.findViewById<RecyclerView>(R.id.buy_additionals_recyclerview).adapter = CarouselAdapter(
            resources.getDimensionPixelSize(R.dimen.height_pager_item_carConfiguration),
            carouselItems
        )

        // Horizontal sliding on additionals
        rootView.findViewById<RecyclerView>(R.id.buy_additionals_recyclerview).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        // Adds spacing between items and at the sides, using the same dimensions as the extras
        // carousel.
        rootView.findViewById<RecyclerView>(R.id.buy_additionals_recyclerview).addItemDecoration(
            ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_main_spacing),
                resources.getDimensionPixelSize(R.dimen.margin_main_side))
        )
        // Item changes do not resize the RecyclerView, so layout is not redone for them.
        rootView.findViewById<RecyclerView>(R.id.buy_additionals_recyclerview).setHasFixedSize(true)
        // Snaps the scrolled carousel to an item, taking the side margin into account.
        val snapHelper = CarouselSnapHelper(resources.getDimensionPixelSize(R.dimen.margin_main_side))
        snapHelper.attachToRecyclerView(rootView.findViewById<RecyclerView?>(R.id.buy_additionals_recyclerview))

        // A non-null URL shows the panel and binds the button to it, while null hides the panel
        // and removes the listener. An empty string counts as non-null and still shows the panel.
        userViewModel.getAdditionalsWebshopUrlData()
            .observe(viewLifecycleOwner) { additionalsUrl: String? ->
                if(additionalsUrl != null) {
                    rootView.findViewById<ConstraintLayout>(R.id.buy_additionals_panel).visibility = View.VISIBLE
                    rootView.findViewById<LinearLayout>(R.id.buy_additionals_button_LL).setOnClickListener {
                        openAdditionalsLink(additionalsUrl, it)
                    }
                } else {
                    rootView.findViewById<ConstraintLayout>(R.id.buy_additionals_panel).visibility = View.GONE
                    rootView.findViewById<LinearLayout>(R.id.buy_additionals_button_LL).setOnClickListener(null)
                }
            }
    }

    /**
     * The click is tracked before the browser intent starts; the view argument is not used.
     */
    private fun openAdditionalsLink(url: String, view: View?) {
        statisticsManager.trackEvent("App:store", "store_additionals_link_click")

        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(myIntent)
    }


    /**
     * Unlike additionals, the panel's visibility follows service booking availability, and the
     * extras URL is only stored for the click.
     */
    private fun setupExtrasRecycler() {
        val extrasItems: MutableList<CarouselItem> = mutableListOf<CarouselItem>(
            CarouselItem(R.drawable.extras_cargo_mat),
            CarouselItem(R.drawable.extras_high_power_charging_cable),
            CarouselItem(R.drawable.extras_floormats_backandfront),
            CarouselItem(R.drawable.extras_load_carriers)
        )
        // Attaching the adapter to the list of extras
        extrasRecyclerView.adapter = CarouselAdapter(
            resources.getDimensionPixelSize(R.dimen.height_pager_item_carConfiguration),
            extrasItems
        )

        // Horizontal sliding on extras
        extrasRecyclerView.layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        extrasRecyclerView.addItemDecoration(
            ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_main_spacing),
                resources.getDimensionPixelSize(R.dimen.margin_main_side))
        )
        extrasRecyclerView.setHasFixedSize(true)
        val snapHelper = CarouselSnapHelper(resources.getDimensionPixelSize(R.dimen.margin_main_side))
        snapHelper.attachToRecyclerView(extrasRecyclerView)

        // Extras panel visibility and webshop url
        userViewModel.getServiceBookingAvailableData().observe(viewLifecycleOwner) { showExtras: Boolean ->
            updateExtrasPanel(
                showExtras
            )
        }
        // Only stores the URL; the button keeps the same listener, which reads extrasUrl when
        // clicked.
        userViewModel.getExtrasWebshopUrlData().observe(viewLifecycleOwner) { url: String? ->
            onExtrasUrlChanged(
                url
            )
        }

        // Setting click listener to open the extras link
        rootView.findViewById<LinearLayout>(R.id.buy_extras_button_LL).setOnClickListener { view -> openExtrasLink(view) }
    }

    private fun updateExtrasPanel(showExtras: Boolean) {
        rootView.findViewById<View>(R.id.buy_extras_panel).setVisible(showExtras)
    }

    private fun onExtrasUrlChanged(url: String?) {
        extrasUrl = url
    }

    private fun openExtrasLink(v: View?) {
        statisticsManager.trackEvent("App:store", "store_extras_link_click")

        extrasUrl?.let {
            val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            startActivity(myIntent)
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView
        ) { v: View?, insets: WindowInsetsCompat -> applyWindowInsets(insets) }
    }

    /**
     * A positive top inset becomes the header's top padding, which also sets its left, right and
     * bottom padding to 0; a zero inset leaves the padding unchanged. The insets are returned
     * unchanged.
     */
    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            rootView.findViewById<LinearLayout>(R.id.buy_header_LL)
                .setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    /**
     * Turns each carModels state into UI. LOADING swaps in the progress view, and any other or
     * null status is ignored.
     */
    private fun handleCarModelsResource(resource: Resource<List<CarModelDetails>>) {

        when (resource.status) {
            Resource.Status.LOADING -> {
                showLoading()
            }

            // An error is logged and another fetch is queued after a delay.
            Resource.Status.ERROR -> {
                Logger2.error("Got an error when reading car models")
                // Each ERROR emission posts its own retry five seconds later, so repeated errors
                // can queue several pending fetches until a non-empty success clears them.
                handler.postDelayed({
                    retryLoadCarModels()
                }, 5000)
            }
            Resource.Status.SUCCESS -> {
                val models = resource.data
                // An empty result is retried after a delay
                if (models == null || models.isEmpty()) {
                    // A success with null or no models is treated like an error: the layout keeps
                    // showing progress and another fetch follows in five seconds.
                    handler.postDelayed({
                        retryLoadCarModels()
                    }, 5000)
                    return
                }
                // Cancels every retry still pending on handler, so a later timer cannot fetch
                // again after good data has arrived.
                handler.removeCallbacksAndMessages(null)
                // Save car models and make UI update
                parseResponse(models)
            }
            else -> {}
        }
    }

    /**
     * Keeps models whose default configuration is visible, collects their visible non-null themes,
     * and sorts base configurations by title, descending. Example: model A is visible with themes
     * [t1 visible, null, t2 hidden] and model B is hidden with [t3]. Only A's default
     * configuration and t1 are shown; t3 is dropped because B is hidden.
     */
    private fun parseResponse(models: List<CarModelDetails>) {
        // filter the models which should be displayed
        val visibleCarModels = mutableListOf<CarModelDetails>()
        for (model in models) {
            if (model.defaultConfiguration.fragments.carConfigurationDetails.visible) visibleCarModels.add(model)
        }
        val themeConfigurations = mutableListOf<CarModelDetails.Theme?>()
        for (model in visibleCarModels) {
            themeConfigurations.addAll(model.themes ?: emptyList())
        }
        val themeConfigs =
            themeConfigurations.filterNotNull().map { it.fragments.carConfigurationDetails }.filter { it.visible }

        val baseConfigs =
            visibleCarModels.map { it.defaultConfiguration.fragments.carConfigurationDetails }.sortedByDescending { it.title }

        // The adapter's list is replaced, not merged, so each success shows only the latest
        // models.
        basePagerAdapter.configs = baseConfigs
        basePagerAdapter.notifyDataSetChanged()
        val indicator = rootView.findViewById<TelmenoIndicator>(R.id.base_configs_indicator)
        // Re-linked on every success so the dot count matches the new number of pages.
        indicator.setupWithViewPager(baseConfigsViewPager)

        // When there are no themes, the section is hidden and the adapter keeps its previous list;
        // otherwise the list is replaced and the section shown.
        if (themeConfigs.isEmpty()) {
            themesTitleTextView.visibility = View.GONE
            themesSubtitleTextView.visibility = View.GONE
            themesConfigsRecyclerView.visibility = View.GONE
        } else {
            themeConfigsAdapter.themes = themeConfigs
            themeConfigsAdapter.notifyDataSetChanged()
            themesTitleTextView.visibility = View.VISIBLE
            themesSubtitleTextView.visibility = View.VISIBLE
            themesConfigsRecyclerView.visibility = View.VISIBLE
        }
        // Hides the progress view shown by showLoading and reveals the configurations.
        showConfigurationsLayout()
    }

    private fun retryLoadCarModels() {
        buyViewModel.fetchCarModels()
    }

    private fun showLoading() {
        configurationsLayout.visibility = View.GONE
        rootView.findViewById<View>(R.id.configurations_progress).visibility =
            View.VISIBLE
    }

    private fun showConfigurationsLayout() {
        rootView.findViewById<View>(R.id.configurations_progress).visibility =
            View.GONE
        configurationsLayout.visibility = View.VISIBLE
    }

    /**
     * Records a base-model or theme click by the configuration's id, then opens the configurator
     * at its configuratorUrl; nothing opens once the navigator has been collected.
     */
    override fun injectConfigurationDetails(carConfiguration: CarConfigurationDetails) {
        if (carConfiguration.isBaseModel) {
            statisticsManager.trackConfiguratorEvent("configurator_base_model_click", carConfiguration.id)
        } else {
            statisticsManager.trackConfiguratorEvent("configurator_theme_click", carConfiguration.id)
        }
        navigator.get()?.loadFragment(
            ConfiguratorFragment.newInstance(
                "",
                translationViewModel.translate(R.string.car_configurations_title),
                carConfiguration.configuratorUrl,
                ""
            ), true
        )
    }

    /**
     * Scales and shifts a page's tagged images by their distance from the pager centre. The page
     * must be a ViewGroup whose parent is a ViewPager, or the casts throw.
     */
    private class ParallaxPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            page.setLayerType(View.LAYER_TYPE_NONE, null)
            val parent = page.parent as ViewPager
            // Horizontal distance in pixels from the page's centre to the visible centre of the
            // pager. Example: a 1000 px pager with a full-width page one screen to the right gives
            // 1000 + 500 - 500 = 1000.
            val center = page.left - parent.scrollX + page.measuredWidth / 2 - parent.measuredWidth / 2
            val show = 0.4f
            val demension = parent.measuredWidth
            val offset = show * center
            // Continuing that example, offset is 400 and scale is 1 - 400/1000 = 0.6, so the
            // images are drawn at 1.1. A centred page has scale 1 and draws at 1.5.
            val scale = 1 - abs(offset / demension)

            val mainObject = (page as ViewGroup)
            val list = ArrayList<View>()
            // Collects descendants whose content description contains "parallaxImg"; only those
            // views are scaled and shifted.
            mainObject.findViewsWithText(list, "parallaxImg", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

            for (v in list) {
                v.setScaleY(0.5f + scale)
                v.setScaleX(0.5f + scale)

                // Offsets move linearly with position. rightBig goes from 0.28 of the pager width
                // at position 0 to -0.25 of it at 1. leftSmall goes from -0.2 to -0.7 of its own
                // width. Untagged images start at -0.33 of their width and add 0.3 of the pager
                // width minus 0.33 of their width per page.
                if (v.tag == "rightBig") {
                    v.setTranslationX(parent.measuredWidth * 0.28f + (-parent.measuredWidth * 0.25f - parent.measuredWidth * 0.28f) * position)
                } else if (v.tag == "leftSmall") {
                    v.setTranslationX((-v.measuredWidth * 0.2f + (-v.measuredWidth * 0.3f - v.measuredWidth * 0.2f) * position))
                } else {
                    v.setTranslationX(-v.measuredWidth * 0.33f + (-v.measuredWidth * 0.33f + parent.measuredWidth * 0.3f) * position)
                }
                // Logs every matched view on every transform call, which happens on each scroll
                // frame.
                Logger2.debug("v:" + v.tag + " p:" + position + " s:" + scale + " x:" + v.translationX)
            }
        }
    }
}
