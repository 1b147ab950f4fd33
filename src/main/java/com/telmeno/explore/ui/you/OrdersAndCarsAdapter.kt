/*
 * Shows one flat list of three sections in a fixed order: cars, then orders, then extras. viewType
 * is the ItemType ordinal, and onBindViewHolder subtracts the sizes of the earlier sections to
 * index each list. Each setter replaces its data and rebinds every row.
 */
package com.telmeno.explore.ui.you

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.model.CarDetails
import com.telmeno.explore.model.ExtraOrderItem
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.TranslationViewModel

/**
 * The You tab's list: the user's cars first, then the orders, then the extras orders, each in its
 * own card. Cars show their service and support entry only while loggedIn is set.
 */
class OrdersAndCarsAdapter(
    private val translationVM: TranslationViewModel,
    private val dateAndTimeFormatter: DateAndTimeFormatter,
    private val callbacks: YouFragmentCallbacks,
    private val serviceClickListener: ServiceBookingAdapter.ServiceClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three lists together decide positions and item count. Bookings and the flags only change
     * how car cards bind.
     */
    private var cars: List<CarDetails> = emptyList()
    private var orders: List<OrderSummary> = emptyList()
    private var extras: List<ExtraOrderItem> = emptyList()
    /**
     * Nullable keys, as the car holder's bind takes them.
     */
    private var bookings: Map<String?, List<ServiceBooking>> = emptyMap()
    /**
     * Stays UNKNOWN until setBookings is first called.
     */
    private var serviceBookingType = ServiceBookingTypeEnum.UNKNOWN
    private var loggedIn = false

    /**
     * Only car cards use the flag, but every row is rebound.
     */
    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
        notifyDataSetChanged()
    }

    fun setItems(cars: List<CarDetails>, orders: List<OrderSummary>, extras: List<ExtraOrderItem>) {
        this.cars = cars
        this.orders = orders
        this.extras = extras
        notifyDataSetChanged()
    }

    fun setBookings(bookings: Map<String, List<ServiceBooking>>, serviceBookingType: ServiceBookingTypeEnum) {
        // Copies the bookings into a map with nullable key type.
        this.bookings = bookings.toMap<String?, List<ServiceBooking>>()
        this.serviceBookingType = serviceBookingType
        notifyDataSetChanged()
    }

    /**
     * No header rows: the count is just the three sizes added together.
     */
    override fun getItemCount(): Int = cars.size + orders.size + extras.size

    /**
     * With 2 cars, 3 orders and 1 extra, positions 0 to 1 are cars, 2 to 4 are orders and 5 is the
     * extra.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < cars.size -> ItemType.Car
        position < cars.size + orders.size -> ItemType.Order
        else -> ItemType.ExtrasOrder
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal from getItemViewType, so indexing ItemType.values() maps it
        // straight back.
        return when (ItemType.values()[viewType]) {
            ItemType.Car -> YouCarViewHolder(inflater.inflate(R.layout.item_you_car, parent, false), translationVM, dateAndTimeFormatter)
            ItemType.Order -> YouOrderViewHolder(inflater.inflate(R.layout.item_you_order, parent, false), translationVM, dateAndTimeFormatter)
            ItemType.ExtrasOrder -> YouExtraOrderViewHolder(inflater.inflate(R.layout.item_you_extra_order, parent, false), translationVM)
        }
    }

    /**
     * Following the same example, position 4 binds orders[4 - 2] = orders[2], and position 5 binds
     * extras[5 - 2 - 3] = extras[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is YouCarViewHolder ->
                holder.bind(cars[position], bookings, loggedIn, serviceBookingType, callbacks, serviceClickListener)
            is YouOrderViewHolder -> holder.bind(orders[position - cars.size], callbacks)
            is YouExtraOrderViewHolder -> holder.bind(extras[position - cars.size - orders.size], callbacks)
        }
    }
}
