/*
 * Shows the specifications of one order, identified by the id passed to create. onCreate recovers
 * the id. onCreateView inflates the layout, gets the statistics manager and the activity-scoped
 * view models, looks up the views and installs an insets listener. onViewCreated records a screen
 * view, attaches an OrderItemAdapter, sets the translated titles and calls loadOrderData. That
 * method picks the order summary whose title matches the id and binds its locations, subtitle and
 * state.
 */
package com.telmeno.explore.ui.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.OrderState
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class OrderSpecificationsFragment : ToolbarFragment() {

    private lateinit var rootView: View
    private lateinit var statisticsManager: StatisticsManager
    private lateinit var userViewModel: UserViewModel
    private lateinit var translationViewModel: TranslationViewModel
    private lateinit var navigatorRef: WeakReference<Navigator>
    private var orderId: String = ""
    private lateinit var headerText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var deliveryDateTitleText: TextView
    private lateinit var deliveryDateText: TextView
    private lateinit var adapter: OrderItemAdapter
    private lateinit var deliveryDateLayout: LinearLayout

    companion object {

        /**
         * The id is stored as a Serializable under "ORDER", the key that onCreate reads back.
         */
        fun create(orderId: String): OrderSpecificationsFragment {
            return Bundle().apply {
                putSerializable("ORDER", orderId)
            }.let {
                OrderSpecificationsFragment().apply { arguments = it }
            }
        }

        /**
         * Pads the inner layoutOrderSpecifications layout, not the root, by the system top inset.
         * With a top inset of 0 the padding is left as it was.
         */
        private fun OrderSpecificationsFragment.applyInsetsPadding(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {

            if (insets.systemWindowInsetTop > 0) {
                requireView().findViewById<LinearLayout>(ViewIds.layoutOrderSpecifications)
                    .setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }
            return insets
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A failed cast is rethrown as a ClassCastException that names the context.
        navigatorRef = context.runCatching { WeakReference(this as Navigator) }.getOrElse {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state that holds the key wins over the arguments. If neither holds it, casting
        // null to String throws.
        orderId = (savedInstanceState?.getSerializable("ORDER")
            ?: arguments?.getSerializable("ORDER")) as String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_order_specifications, container, false)

        // Throws if the fragment is detached or the application is not a TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        userViewModel = viewModelProvider[UserViewModel::class.java]
        translationViewModel = viewModelProvider[TranslationViewModel::class.java]
        headerText = rootView.findViewById(ViewIds.order_specifications_title_TV)
        recyclerView = rootView.findViewById(ViewIds.recyclerView)
        deliveryDateTitleText = rootView.findViewById(ViewIds.textDeliveryDateTitle)
        deliveryDateText = rootView.findViewById(ViewIds.textDeliveryDate)
        deliveryDateLayout = rootView.findViewById(ViewIds.layoutDeliveryDate)
        setupInsets()

        // Dispatches insets again so the listener just set on the new root view runs.
        navigatorRef.get()?.requestApplyInsets()

        return rootView
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            return@setOnApplyWindowInsetsListener applyInsetsPadding(v, insets)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statisticsManager.trackScreenView("App:you:polestarid:yourorder:specs")

        // A new adapter is made each time the view is created, and it stays empty until
        // loadOrderData fills it.
        adapter = OrderItemAdapter()
        recyclerView.adapter = adapter

        headerText.text = translationViewModel.translate(R.string.you_order_details_specification)
        deliveryDateTitleText.text = translationViewModel.translate(R.string.you_order_body)

        loadOrderData()
    }

    /**
     * Reads the orders state's current value only once, so later changes to that state do not
     * update this screen.
     */
    private fun loadOrderData() {
        val orderSummary =
            (userViewModel.getOrdersState().value as Resource<List<OrderSummary?>>?)?.data?.find {
                it?.title == orderId
            }

        // Setting items does not notify, so the full refresh below is needed for the list to show
        // the new rows.
        adapter.items = orderSummary?.locations ?: emptyList()
        adapter.notifyDataSetChanged()
        deliveryDateText.text = orderSummary?.subtitle
        // Hidden only for a delivered order. A null summary has a null state, which is not
        // DELIVERED, so the row stays visible with empty text.
        deliveryDateLayout.visibility =
            if (orderSummary?.state != OrderState.DELIVERED) View.VISIBLE else View.GONE
    }
}
