/*
 * Builds the tab from activity-scoped view models. The user view model's user info decides whether
 * the signed-out offer or the signed-in list shows, and its orders and cars fill the adapter.
 * Showing cars asks the booking view model for their bookings, which come back through an observer
 * and reach the car cards. The login state drives a loading overlay, a one-time welcome after a
 * login started here, signing the car control in or out, and an error dialog. Card clicks arrive
 * through the callback interfaces and open other screens through the activity as a Navigator.
 */
package com.telmeno.explore.ui.you

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.CarDetails
import com.telmeno.explore.model.ExtraOrderItem
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.about.AboutFragment
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.help.HelpFragment
import com.telmeno.explore.ui.help.HelpType
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.order.ExtraOrderDetailsFragment
import com.telmeno.explore.ui.order.OrderDetailsFragment
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.ui.service.ServiceBookingStartFragment
import com.telmeno.explore.ui.service.ServiceBookingYourBookingFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * The fourth tab. Signed out, it offers logging in and creating a Telmeno ID; signed in, it lists
 * the user's cars, orders and extras orders, and opens their details, the profile, the region
 * selector and help.
 */
class YouFragment : HiltYouFragment(), YouFragmentCallbacks, ServiceBookingAdapter.ServiceClickListener {

    companion object {
        fun newInstance() = YouFragment()
    }

    /**
     * Scoped to the activity, so login, user and translation state set on other screens reaches
     * this tab.
     */
    val translationVM: TranslationViewModel by activityViewModels()
    val userVM: UserViewModel by activityViewModels()
    private val serviceBookingVM: ServiceBookingViewModel by activityViewModels()
    val ccVM: CarControlViewModel by activityViewModels()

    /**
     * Set in onCreateView from the application; using it earlier throws.
     */
    lateinit var statisticsManager: StatisticsManager
    /**
     * Created in onCreateView. The observers registered in onViewCreated all use it.
     */
    lateinit var adapterOrdersAndCars: OrdersAndCarsAdapter

    /**
     * Set when a login starts here, so the login's success opens the welcome screen once.
     */
    var loginPending = false

    /**
     * Keeps a failed login from showing its dialog more than once until it is dismissed.
     */
    var errorShown = false

    /**
     * Weak reference, so every use checks get() and does nothing once the activity is gone.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Kept from onCreateView. Every later view lookup goes through it.
     */
    private lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to an activity that is not a Navigator throws a ClassCastException.
        navigator = WeakReference(context as Navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_you, container, false)
        statisticsManager = (requireActivity().application as TelmenoApplication).getStatisticsManagerCompat()
        // The fragment passes itself twice, as the card callbacks and as the service click
        // listener.
        adapterOrdersAndCars = OrdersAndCarsAdapter(
            translationVM, DateAndTimeFormatter(requireContext().applicationContext), this, this
        )
        rootView.findViewById<RecyclerView>(ViewIds.you_orders_and_cars_RV).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterOrdersAndCars
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(ViewIds.you_login_LL).setOnClickListener {
            AnimationHelper.createShrinkAnimator(it, StartLoginAction(this)).start()
        }
        view.findViewById<LinearLayout>(ViewIds.you_create_id_LL).setOnClickListener {
            AnimationHelper.createShrinkAnimator(it, StartCreateIdAction(this)).start()
        }
        view.findViewById<RelativeLayout>(ViewIds.you_profile_RL).setOnClickListener {
            navigator.get()?.loadFragment(ProfileFragment(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
        view.findViewById<RelativeLayout>(ViewIds.you_region_RL).setOnClickListener {
            navigator.get()?.loadFragment(RegionSelectorFragment.newInstance(fromYouFragment = true), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
        view.findViewById<RelativeLayout>(ViewIds.you_about_RL).setOnClickListener {
            navigator.get()?.loadFragment(AboutFragment(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
        // The empty-state button goes through onBookingItem with no car, which opens order help.
        view.findViewById<LinearLayout>(ViewIds.you_no_orders_cta_LL).setOnClickListener { onBookingItem(null) }

        // Texts are applied again each time the translations change, not just once.
        translationVM.getTranslations().observe(viewLifecycleOwner) { applyTexts() }
        userVM.getUserInfoState().observe(viewLifecycleOwner) { showUser(it) }
        // Orders and cars each rebuild the list from both current values, so the list comes out
        // right whichever of them arrives first.
        userVM.getOrdersState().observe(viewLifecycleOwner) { showOrdersAndCars() }
        userVM.getCarsState().observe(viewLifecycleOwner) { showOrdersAndCars() }
        // The booking type is read at the moment bookings arrive, so a later change of type alone
        // does not update the cards.
        serviceBookingVM.getBookingsByVin().observe(viewLifecycleOwner) { bookings ->
            adapterOrdersAndCars.setBookings(bookings ?: emptyMap(), userVM.getServiceBookingTypeData().value ?: ServiceBookingTypeEnum.UNKNOWN)
        }
        // Registered after the adapter exists, because the login handler may touch the view right
        // away when the LiveData already holds a value.
        userVM.getLoginState().observe(viewLifecycleOwner) { onLoginState(it) }
    }

    private fun applyTexts() {
        rootView.findViewById<TextView>(ViewIds.you_title_TV).text = translationVM.translate(R.string.you_polestarid_welcome_title_22)
        rootView.findViewById<TextView>(ViewIds.you_body_TV).text = translationVM.translate(R.string.you_polestarid_welcome_body)
        rootView.findViewById<TextView>(ViewIds.you_login_TV).text = translationVM.translate(R.string.general_login_with_telmeno_id)
        rootView.findViewById<TextView>(ViewIds.you_create_id_TV).text = translationVM.translate(R.string.general_create_telmeno_id)
        rootView.findViewById<TextView>(ViewIds.you_profile_TV).text = translationVM.translate(R.string.your_account_title_personal_info)
        rootView.findViewById<TextView>(ViewIds.you_region_TV).text = translationVM.translate(R.string.you_change_region_selector_title)
        rootView.findViewById<TextView>(ViewIds.you_about_TV).text = translationVM.translate(R.string.you_about_this_app_title)
        rootView.findViewById<TextView>(ViewIds.you_no_orders_title_TV).text = translationVM.translate(R.string.you_help_no_order_title_22)
        rootView.findViewById<TextView>(ViewIds.you_no_orders_cta_TV).text = translationVM.translate(R.string.you_help_no_order_support_btn_title_22)
    }

    /**
     * A user with account data is signed in: the list shows instead of the login offer.
     */
    private fun showUser(user: Resource<*>?) {
        // Any non-null data counts as signed in, even inside a LOADING or ERROR Resource. Only
        // null data shows the login offer.
        val signedIn = user?.data != null
        rootView.findViewById<View>(ViewIds.you_signed_out_LL).visibility = if (signedIn) View.GONE else View.VISIBLE
        rootView.findViewById<View>(ViewIds.you_signed_in_LL).visibility = if (signedIn) View.VISIBLE else View.GONE
        adapterOrdersAndCars.setLoggedIn(signedIn)
    }

    /**
     * Orders are sorted by type, then status label, then state (latest first); extras orders get
     * their own cards, one for each extra.
     */
    private fun showOrdersAndCars() {
        val cars = userVM.getCarsState().value?.data ?: emptyList()
        val ordersResource = userVM.getOrdersState().value
        // The comparators wrap each other, so the inner one decides first and the outer ones only
        // break its ties.
        val allOrders = (ordersResource?.data ?: emptyList())
            .sortedWith(StateTieBreakComparator(NameTieBreakComparator(orderTypeComparator)))
        // Orders matching UpdateLoginStatusFilter go into the first list and are shown as extras.
        // The rest stay as orders.
        val (extrasOrders, orders) = allOrders.partition(UpdateLoginStatusFilter)
        // An order with three extras gives three cards, each carrying the order's title and
        // picture, or empty strings when those are missing. An order with null extras gives no
        // cards.
        val extras = extrasOrders.flatMap { order ->
            order.extras.orEmpty().map { ExtraOrderItem(order.title ?: "", order.pictureUrl ?: "", it) }
        }
        adapterOrdersAndCars.setItems(cars, orders, extras)
        // Bookings are requested only when there are cars, and cars without a carName are left out
        // of the request.
        if (cars.isNotEmpty()) {
            serviceBookingVM.listBookingsForVins(cars.mapNotNull { it.carName })
        }
        // After setItems, itemCount covers cars, orders and extras, so the empty card shows only
        // when all three are empty.
        rootView.findViewById<View>(ViewIds.you_no_orders_LL).visibility =
            if (adapterOrdersAndCars.itemCount == 0) View.VISIBLE else View.GONE
        // Only an orders error switches the card to the error text; a cars error does not.
        refreshOrderCard(ordersResource?.status == Resource.Status.ERROR)
    }

    /**
     * The card shown without orders and cars: the help text, or the general error when loading
     * failed.
     */
    fun refreshOrderCard(receivedError: Boolean) {
        // Only the body text changes; the title keeps its translated help text.
        rootView.findViewById<TextView>(ViewIds.you_no_orders_body_TV).text =
            translationVM.translate(if (receivedError) R.string.error_general else R.string.you_help_no_order_body_22)
    }

    private fun onLoginState(loginState: Resource<LoginState>?) {
        when (loginState?.status) {
            // The overlay is shown for LOADING and hidden on SUCCESS. The ERROR branch does not
            // change it.
            Resource.Status.LOADING -> rootView.findViewById<View>(ViewIds.you_loading_overlay_RL).visibility = View.VISIBLE
            Resource.Status.SUCCESS -> {
                dismissLoadingOverlay()
                // The welcome opens only for a login started from this tab. loginPending is
                // cleared first, so a repeated LoggedIn value does not open it again.
                if (loginPending && loginState.data == LoginState.LoggedIn) {
                    loginPending = false
                    statisticsManager.trackEvent("App:you", "log_in_success")
                    navigator.get()?.loadFragment(YouIntroFragment.newInstance(), true, Navigator.TransitionAnimation.FADE)
                    // Once the user is loaded, the user information and a refresh are requested
                    // from the view model.
                    userVM.loadUser { userVM.getUserInformation(); userVM.requestRefresh() }
                    // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
                    // destroyed first.
                    lifecycleScope.launch { initializeCarControl(this@YouFragment) }
                }
                // Signed out (the profile's sign-out), the car SDK signs out too.
                if (loginState.data == LoginState.LoggedOut) lifecycleScope.launch { signOutCarControl(this@YouFragment) }
            }
            Resource.Status.ERROR -> {
                // A failed login cancels the pending welcome, so a later success from elsewhere
                // does not open it.
                loginPending = false
                if (!errorShown) {
                    // Set before the dialog shows, so further ERROR values during the same failure
                    // add no second dialog.
                    errorShown = true
                    DialogBuilder(rootView as ViewGroup)
                        .setTitleRes(R.string.app_name)
                        .setMessage(translationVM.translate(R.string.your_account_sign_in_error))
                        .setCancelable(false)
                        .setPositiveButton(translationVM.translate(R.string.general_ok), RefreshUserStateAction(this))
                        .show()
                }
            }
            else -> {}
        }
    }

    fun dismissLoadingOverlay() {
        rootView.findViewById<View>(ViewIds.you_loading_overlay_RL).visibility = View.GONE
    }

    /**
     * Cards without a carName open nothing.
     */
    override fun onItemClick(view: View, car: CarDetails?) {
        car?.carName?.let {
            navigator.get()?.loadFragment(MyTelmenoFragment.newInstance(it), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
    }

    override fun onBookingSummary(summary: OrderSummary) {
        // Order details are opened by the order's title, or by an empty string when it has none.
        navigator.get()?.loadFragment(OrderDetailsFragment.newInstance(summary.title ?: ""), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    override fun onBookingItem(car: CarDetails?) {
        navigator.get()?.loadFragment(HelpFragment.create(HelpType.TELMENO_ORDER), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    /**
     * The extra is stored as the selected vehicle before the details screen opens with the item's
     * order id and currency.
     */
    override fun onNoticeClicked(item: ExtraOrderItem) {
        userVM.setSelectedVehicle(item.extra)
        navigator.get()?.loadFragment(ExtraOrderDetailsFragment.create(item.orderId, item.currency), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    override fun onServiceBookingSelected(item: ServiceBooking) {
        // Hands the booking view model's date formatter to the booking screen.
        navigator.get()?.loadFragment(ServiceBookingYourBookingFragment.newInstance(item, serviceBookingVM.dateAndTimeFormatter), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    override fun onServiceClick(serviceBooking: ServiceBooking) = onServiceBookingSelected(serviceBooking)

    /**
     * Opens the booking start screen with the car's name, its model code or an empty string, and
     * false. Cards without a carName open nothing.
     */
    override fun onBookingTypeChanged(car: CarDetails?, bookingType: ServiceBookingTypeEnum) {
        car?.carName?.let {
            navigator.get()?.loadFragment(ServiceBookingStartFragment.newInstance(it, car.modelCode ?: "", false), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
    }

    // The car card's pair button: pairing, from the You tab, scans for the car to pair.
    override fun onSectionBound(type: String, container: RelativeLayout) {
        navigator.get()?.loadFragment(YouSetupNoOrdersNoCarsPairing5()(Unit), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    override fun onItemSelected(car: CarDetails?) {
        // Nothing opens until the market configuration holds a manual base URL. The web view then
        // opens it with an empty title argument.
        userVM.getMarketConfigurationDetails().value?.data?.documentationConfiguration?.manualBaseUrl?.let {
            navigator.get()?.loadFragment(WebViewFragment.factory.newInstance("", it), true, Navigator.TransitionAnimation.DEFAULT)
        }
    }
}
