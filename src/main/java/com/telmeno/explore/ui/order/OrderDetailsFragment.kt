/*
 * Shows one order's details. The order id comes from saved state or the fragment arguments, and
 * the matching order is looked up in the user view model's current order list. Views are bound in
 * onCreateView, then labels and data are applied in onViewCreated and bindOrderDetails, so every
 * lateinit view field must be set before bindOrderDetails runs. The car image is loaded by a
 * one-shot layout listener because its URL is sized from the laid-out ImageView width. Navigation
 * goes through the host activity, held as a weak Navigator reference set in onAttach.
 */
package com.telmeno.explore.ui.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ListItem
import com.telmeno.explore.model.OrderState
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.OrderType
import com.telmeno.explore.model.PS1ImageAngle
import com.telmeno.explore.model.PS2ImageAngle
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.utils.normalizeDate
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import app.dates.AnimationHelper
import app.dates.parseDate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.lang.ref.WeakReference

class OrderDetailsFragment : ToolbarFragment() {

    private lateinit var rootView: View
    private lateinit var statisticsManager: StatisticsManager
    private lateinit var userVM: UserViewModel
    private lateinit var translationVM: TranslationViewModel
    /**
     * Held weakly so the fragment does not keep the host alive; every use goes through get() and
     * is skipped when that returns null.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var textHeader: TextView
    private lateinit var textSubHeader: TextView
    private lateinit var imageCar: ImageView
    private lateinit var textOrderNumberTitle: TextView
    private lateinit var textOrderNumber: TextView
    private lateinit var textModelTitle: TextView
    private lateinit var textModel: TextView
    private lateinit var textMotorTitle: TextView
    private lateinit var textDeliveryDateTitle: TextView
    private lateinit var textDeliveryDate: TextView
    private lateinit var textMotor: TextView
    private lateinit var textExteriorTitle: TextView
    private lateinit var textExterior: TextView
    private lateinit var textWheelsTitle: TextView
    private lateinit var textWheels: TextView
    private lateinit var textInteriorTitle: TextView
    private lateinit var textInterior: TextView
    private lateinit var layoutSpecifications: RelativeLayout
    private lateinit var textSpecifications: TextView
    private lateinit var layoutDeliveryDate: LinearLayout
    private lateinit var adapter: OrderItemAdapter
    /**
     * Order id read in onCreate, matched against each order's title, and handed to the
     * specifications screen on click.
     */
    private var orderNumber: String = ""

    /**
     * Null when the order list has no value yet or no order title equals orderNumber; fields then
     * show empty text, the costs and delivery rows are hidden, and the specifications row stays
     * visible.
     */
    private var order: OrderSummary? = null

    companion object Factory {
        /**
         * Stores the id under the "ORDER" key that onCreate reads back, so the id survives the
         * framework recreating the fragment from its arguments.
         */
        fun newInstance(orderId: String): OrderDetailsFragment {
            val args = Bundle()
            args.putSerializable("ORDER", orderId)
            val fragment = OrderDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fails at attach time with ClassCastException if the host does not implement Navigator, so
     * later code can rely on the reference's type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            this.navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved-state value takes precedence over the arguments; if neither bundle holds the
        // key, the cast of null to String throws.
        orderNumber = ((savedInstanceState?.getSerializable("ORDER")) ?: arguments?.getSerializable("ORDER")) as String
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_order_details, container, false)

        statisticsManager =
            (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // Both view models are scoped to the activity, so this screen shares their instances with
        // other fragments of that activity and reads already-held data instead of fetching it.
        with(ViewModelProvider(activity as FragmentActivity)) {
            userVM = get(UserViewModel::class.java)
            translationVM = get(TranslationViewModel::class.java)
        }

        // Takes a snapshot of the current value only; later updates to the orders state do not
        // rebind this screen.
        order = userVM.getOrdersState().value?.data?.find { it?.title == orderNumber }

        textHeader = rootView.findViewById(ViewIds.order_details_title_TV)
        textSubHeader = rootView.findViewById(ViewIds.order_details_model_value_TV)
        imageCar = rootView.findViewById(ViewIds.imageCar)

        // Order
        textOrderNumberTitle = rootView.findViewById(ViewIds.order_details_orderNr_title_TV)
        textOrderNumber = rootView.findViewById(ViewIds.order_details_orderNR_value_TV)
        textModelTitle = rootView.findViewById(ViewIds.order_details_model_title_TV)
        textModel = rootView.findViewById(ViewIds.order_details_model_value_TV)
        textMotorTitle = rootView.findViewById(ViewIds.order_details_motor_title_TV)
        textMotor = rootView.findViewById(ViewIds.order_details_motor_val_TV)
        textExteriorTitle = rootView.findViewById(ViewIds.order_details_exterior_title_TV)
        textExterior = rootView.findViewById(ViewIds.order_details_exterior_val_TV)
        textWheelsTitle = rootView.findViewById(ViewIds.order_details_wheels_title_TV)
        textWheels = rootView.findViewById(ViewIds.order_details_wheels_val_TV)
        textInteriorTitle = rootView.findViewById(ViewIds.order_details_interior_title_TV)
        textInterior = rootView.findViewById(ViewIds.order_details_interior_val_TV)
        layoutSpecifications = rootView.findViewById(ViewIds.order_details_specifications_wrapper_RL)
        textSpecifications = rootView.findViewById(ViewIds.textSpecifications)
        textDeliveryDateTitle = rootView.findViewById(ViewIds.textDeliveryDateTitle)
        textDeliveryDate = rootView.findViewById(ViewIds.textDeliveryDate)
        layoutDeliveryDate = rootView.findViewById(ViewIds.layoutDeliveryDate)

        // Registers the inset listener, then asks the navigator to re-dispatch insets so the
        // listener runs for this newly inflated view.
        setupInsets()
        navigator.get()?.requestApplyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked each time the view is created, including returning from the back stack.
        statisticsManager.trackScreenView("App:you:polestarid:yourorder")

        layoutSpecifications.setOnClickListener { onSpecificationsClick(it) }

        // Created here so bindOrderDetails, called at the end of this method, can assign its
        // items.
        adapter = OrderItemAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.order_details_costs_RV).adapter = adapter

        textHeader.text = translationVM.translate(R.string.your_account_your_order)
        textOrderNumberTitle.text = translationVM.translate(R.string.your_account_order_number)
        textModelTitle.text = translationVM.translate(R.string.your_account_order_model_title)
        textMotorTitle.text = translationVM.translate(R.string.your_account_order_motor_title)
        textExteriorTitle.text = translationVM.translate(R.string.your_account_order_exterior_title)
        textWheelsTitle.text = translationVM.translate(R.string.your_account_order_wheels_title)
        textInteriorTitle.text = translationVM.translate(R.string.your_account_order_interior_title)
        textDeliveryDateTitle.text = translationVM.translate(R.string.you_order_body)
        textSpecifications.text =
            translationVM.translate(R.string.you_order_details_specification)

        requireView().findViewById<TextView>(ViewIds.order_details_costs_title_TV).text =
            translationVM.translate(R.string.you_order_details_costs_title)
        requireView().findViewById<TextView>(ViewIds.order_details_packages_title_TV).text =
            translationVM.translate(R.string.your_account_order_packages_title)

        // Must run after the labels above, because its DELIVERED and fallback branches overwrite
        // textDeliveryDateTitle.
        bindOrderDetails()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(
                v,
                insets
            )
        })
    }

    /**
     * Pads the header by the top system inset so it sits below the status bar; a zero inset leaves
     * the existing padding unchanged, and the insets are returned unconsumed so children still
     * receive them.
     */
    private fun applyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            requireView().findViewById<LinearLayout>(ViewIds.order_details_header_LL)
                .setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    /**
     * Navigation is passed to the shrink animator as its callback; the specifications fragment is
     * added to the back stack so Back returns here.
     */
    private fun onSpecificationsClick(view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            navigator.get()?.loadFragment(
                OrderSpecificationsFragment.create(orderNumber),
                addToBackStack = true,
                transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
            )
        }.start()
    }

    /**
     * Builds the cost rows, fills the text fields, picks the delivery text and sets section
     * visibility, all from the order snapshot.
     */
    private fun bindOrderDetails() {
        val packages = mutableListOf<com.telmeno.explore.model.ListItem>()

        // Each amount adds a row only when present, so the list holds zero, one or two rows; the
        // value text is the amount as a double, so 500 becomes "500.0", followed by a space and
        // pictureUrl.
        order?.vehicle?.downPayment?.let {
            packages.add(
                ListItem(
                    translationVM.translate(R.string.you_order_details_grandtotalcarextrasdeliveryprice),
                    "${it.toDouble()} ${order?.pictureUrl}"
                )
            )
        }

        order?.vehicle?.totalAmount?.let {
            packages.add(
                ListItem(
                    translationVM.translate(R.string.you_order_details_grandtotalcarextrasdeliveryvat),
                    "${it.toDouble()} ${order?.pictureUrl}"
                )
            )
        }

        // The whole list is replaced, so a full data-set refresh is signalled rather than per-item
        // changes.
        adapter.items = packages
        adapter.notifyDataSetChanged()

        // Deferred until layout because the image request needs the ImageView's measured width.
        imageCar.viewTreeObserver.addOnGlobalLayoutListener(CarImageLoader(imageCar, this))

        // Order
        textSubHeader.text = order?.venueZip
        textOrderNumber.text = order?.title
        textModel.text = order?.venueZip
        textMotor.text = order?.venueName
        textExterior.text = order?.venueCity
        textWheels.text = order?.venueAddress
        textInterior.text = order?.venueCountry
        // Missing pickup times become empty strings before parsing; a null deliveryStartDate is
        // what lets the branch below fall through to the later cases.
        val start = order?.pickup?.start?.toString() ?: ""
        val end = order?.pickup?.end?.toString() ?: ""
        val deliveryStartDate = start.parseDate(userVM.dateAndTimeFormatter)
        val deliveryEndDate = end.parseDate(userVM.dateAndTimeFormatter)
        // The first matching case wins: DELIVERED shows the normalized statusLabel under the date
        // title; otherwise a parsed pickup start shows a time range; otherwise description "quick"
        // shows the ASAP text; otherwise a non-blank subtitle; otherwise the same output as
        // DELIVERED. For example, a non-delivered order with no pickup start and description
        // "quick" shows the ASAP text even when it has a subtitle.
        when {
            order?.state == OrderState.DELIVERED -> {
                textDeliveryDateTitle.text =
                    translationVM.translate(R.string.your_account_order_date_title)
                textDeliveryDate.text = order?.statusLabel?.let { it.normalizeDate() }
            }
            deliveryStartDate != null -> {
                // deliveryEndDate may still be null here and is passed as is.
                textDeliveryDate.text = userVM.dateAndTimeFormatter.formatTimeRange(
                    "-",
                    deliveryStartDate,
                    deliveryEndDate
                )
            }
            order?.description == "quick" -> {
                textDeliveryDate.text = translationVM.translate(R.string.buy_myorder_title_deliver_asap)
            }
            order?.subtitle.isNullOrBlank().not() -> {
                textDeliveryDate.text = order?.subtitle
            }
            else -> {
                textDeliveryDateTitle.text =
                    translationVM.translate(R.string.your_account_order_date_title)
                textDeliveryDate.text = order?.statusLabel?.let { it.normalizeDate() }
            }
        }
        requireView().findViewById<TextView>(ViewIds.order_details_packages_value_TV).text = order?.deliveryPackageNames
        val arrivalAtPickupDate = order?.subtitle
        // Shown only for non-delivered orders with a non-null subtitle, so a time range chosen
        // above stays hidden when the subtitle is null.
        layoutDeliveryDate.visibility = if (
            order?.state != OrderState.DELIVERED && arrivalAtPickupDate != null
        ) View.VISIBLE else View.GONE
        // Hidden only when the order is known to have no specifications
        layoutSpecifications.visibility = if (order?.locations?.isEmpty() == true) View.GONE else View.VISIBLE
        // The costs section is shown only when there is at least one cost row and the order type
        // is not FLEET.
        requireView().findViewById<LinearLayout>(ViewIds.order_details_costs_wrapper_LL).visibility =
            if (adapter.items.isNotEmpty()) {
                if (order?.type == OrderType.FLEET) View.GONE else View.VISIBLE
            } else View.GONE
    }

    // Loads the car image once the view is laid out, since the URL depends on its width
    private class CarImageLoader(
        private val view: View,
        private val fragment: OrderDetailsFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Removing the listener first makes the load happen once, even though global layout events
         * keep firing on every layout pass.
         */
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Any other bodyType keeps angle 0 and leaves the image scale unchanged.
            var imageAngle = 0
            when {
                fragment.order?.venue?.bodyType == "Telmeno 1" -> {
                    // The enum constant's ordinal is sent as the angle, so reordering that enum's
                    // constants changes the requested image.
                    imageAngle = PS1ImageAngle.FrontStraight.ordinal
                    fragment.imageCar.scaleX = 2.5f
                    fragment.imageCar.scaleY = 2.5f
                }
                fragment.order?.venue?.bodyType == "Telmeno 2" -> {
                    imageAngle = PS2ImageAngle.FrontAngled.ordinal
                    fragment.imageCar.scaleX = 1.7f
                    fragment.imageCar.scaleY = 1.7f
                }
            }

            // Requests twice the measured width, for example 540 px becomes 1080; the URL is null
            // when there is no order or venue, and then nothing is loaded.
            val imageUrl = fragment.order?.venue?.getImageUrl(
                angle = imageAngle,
                width = fragment.imageCar.width * 2
            )

            if (imageUrl != null) {
                // The request is tied to the ImageView, cross-fades over 300 ms, caches both the
                // source and the transformed image on disk, and fits the image inside the view.
                Glide.with(fragment.imageCar)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
                    .into(fragment.imageCar)
            }
        }
    }
}
