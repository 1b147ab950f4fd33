/*
 * Shows a fixed list of service bookings in a RecyclerView, one row per booking, and passes taps
 * back to a listener supplied by the caller. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder fills in the workshop name and a date line built with the injected formatter.
 * Each row's click handler sends the booking it currently shows to ServiceClickListener. The list
 * is only read by index and size, so any change to it has to be reported to the adapter.
 */
package com.telmeno.explore.ui.you

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.utils.DateAndTimeFormatter

class ServiceBookingAdapter(private val bookings: List<ServiceBooking>,
                            private val dateTimeFormatter: DateAndTimeFormatter,
                            private val serviceClickListener: ServiceClickListener) : RecyclerView.Adapter<ServiceBookingAdapter.ServiceBookingViewHolder>() {


    /**
     * Implemented by the host to receive the booking of the tapped row; it is called once per
     * click.
     */
    interface ServiceClickListener {
        fun onServiceClick(serviceBooking: ServiceBooking)
    }


    class ServiceBookingViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun getView(): View {
            return view
        }
    }


    override fun onBindViewHolder(holder: ServiceBookingViewHolder, position: Int) {
        // position runs from 0 to bookings.size - 1, as reported by getItemCount.
        val serviceBooking: ServiceBooking = bookings[position]
        holder.getView().findViewById<TextView>(ViewIds.serviceWorkshopName).text = serviceBooking.workshopName
        // A booking with no start date shows a dash instead of a formatted date.
        val startDate: String =
            serviceBooking.startDate?.let { dateTimeFormatter.formatDate(it) } ?: "-"

        val endDate: String =
            dateTimeFormatter.formatTimeRange("-", serviceBooking.startDate, serviceBooking.endDate)


        // Joins the date and the time range with a comma, giving text in the form "date, range".
        holder.getView().findViewById<TextView>(ViewIds.serviceDate).text = "$startDate, $endDate"

        // The listener is replaced on every bind, so a recycled row reports the booking it shows
        // now, not the one it showed first.
        holder.itemView.setOnClickListener { view ->
            onServiceClicked(this,
                serviceBooking,
                view
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceBookingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_booked_servicebooking,
            parent,
            false
        )
        return ServiceBookingViewHolder(view)
    }

    override fun getItemCount(): Int = bookings.size

    private fun onServiceClicked(
        serviceBookingAdapter: ServiceBookingAdapter,
        serviceBooking: ServiceBooking,
        view: View
    ) {
        serviceBookingAdapter.serviceClickListener.onServiceClick(serviceBooking)
    }
}
