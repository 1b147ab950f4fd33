/*
 * Lists the bookable timeslots as selectable rows, each showing a start time and, when there is
 * one, an end time through translated templates. Data arrives through setTimeslots, which also
 * clears the selection, while setEnabled and clearSelection change shared state and redraw all
 * rows. A tap on an enabled row makes it the single selected position, and every tap, enabled or
 * not, is passed on to the listener with the adapter's current enabled flag. A row's opacity
 * depends on whether another row is selected, so every change to the selection redraws the whole
 * list.
 */
package com.telmeno.explore.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.TranslationViewModel
import fragment.ServiceBooking2TimeslotsForWorkshopDetails

class TimeslotTimeAdapter(
	private val statisticsManager: StatisticsManager,
	private val listener: TimeslotListener?,
	private val dateAndTimeFormatter: DateAndTimeFormatter,
	private val translationViewModel: TranslationViewModel
) :
	RecyclerView.Adapter<TimeslotTimeAdapter.TimeslotTimeViewHolder>() {

	private val timeslots: MutableList<ServiceBooking2TimeslotsForWorkshopDetails.Timeslot> = mutableListOf()
	private var selectedPosition: Int = RecyclerView.NO_POSITION
	private var enabled: Boolean = false

	fun setTimeslots(timeslots: List<ServiceBooking2TimeslotsForWorkshopDetails.Timeslot>?) {
		with(this.timeslots) {
			clear()
			if (timeslots != null) {
				addAll(timeslots)
			}
		}
		selectedPosition = RecyclerView.NO_POSITION
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeslotTimeViewHolder {
		val view =
			LayoutInflater.from(parent.context).inflate(R.layout.item_timeslot_time_item, parent, false)
		return TimeslotTimeViewHolder(view, statisticsManager) { date, position ->
			onClickedTimeslotTime(date, position)
		}
	}

	override fun onBindViewHolder(holder: TimeslotTimeViewHolder, position: Int) {
		holder.bind(timeslots[position], position, enabled)
	}

	override fun getItemCount() = timeslots.size

	inner class TimeslotTimeViewHolder(
		itemView: View,
		statisticsManager: StatisticsManager,
		private val onClicked: (ServiceBooking2TimeslotsForWorkshopDetails.Timeslot, position: Int) -> Unit
	) :
		RecyclerView.ViewHolder(itemView) {

		private val timeText: TextView = itemView.findViewById(R.id.timeslot_time_TV)
		private val timeContentWrapper: View = itemView.findViewById(R.id.timeslot_time_wrapper_LL)

		fun bind(timeslot: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot, position: Int, enabled: Boolean) {
			// Timestamps are parsed only when they are Strings, and any other type gives no date
			// and therefore an empty time string.
			val startDate = (timeslot.fragments.serviceBooking2TimeslotDetails.startTimestamp as? String)?.let {
				it.parseDate(dateAndTimeFormatter)
			}
			val endDate = (timeslot.fragments.serviceBooking2TimeslotDetails.endTimestamp as? String)?.let {
				it.parseDate(dateAndTimeFormatter)
			}
			val startTime = startDate?.let { dateAndTimeFormatter.formatTime(it) } ?: ""
			val endTime = endDate?.let { dateAndTimeFormatter.formatTime(it) } ?: ""

			// An empty end time switches to the template with a single placeholder, so a start
			// with no end fills in only the start time.
			if (endTime.isNotEmpty()) {
				val formatString = translationViewModel.translate(R.string.workshop_timeslot_text)
				val timeslotString = formatString.fillPlaceholders(startTime, endTime)
				timeText.text = timeslotString
			} else {
				val formatString = translationViewModel.translate(R.string.workshop_timeslot_no_enddate_text)
				val timeslotString = formatString.fillPlaceholders(startTime)
				timeText.text = timeslotString
			}
			timeContentWrapper.isSelected = selectedPosition == position
			// Unselected timeslots are dimmed while another one is selected
			val alpha = when {
				// For example, while enabled with row 1 selected, row 1 gets full opacity and row
				// 3 gets 0.6, and disabled rows get 0.35 whatever the selection.
				!enabled ->0.35f
				selectedPosition != RecyclerView.NO_POSITION && selectedPosition != position -> 0.6f
				else -> 1f
			}
			timeContentWrapper.alpha = alpha
			itemView.isEnabled = enabled
			itemView.setOnClickListener { handleClick(enabled, timeslot, position) }

		}

		private fun handleClick(enabled: Boolean, timeslot:  ServiceBooking2TimeslotsForWorkshopDetails.Timeslot, position: Int) {
			if (enabled) {
				// This refreshes the whole list rather than two items because the dimming of every
				// other row changes when the selection moves.
				selectedPosition = layoutPosition
				notifyDataSetChanged()
			}
			onClicked(timeslot, position)
		}

	}

	/**
	 * Forwards the adapter's current enabled flag, not the one captured when the row was bound.
	 */
	private fun onClickedTimeslotTime(date: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot, position: Int) {
		listener?.onTimeslotSelected(date, position, enabled)
	}

	fun setEnabled(enable: Boolean) {
		enabled = enable
		notifyDataSetChanged()
	}

	fun clearSelection() {
		selectedPosition = RecyclerView.NO_POSITION
		notifyDataSetChanged()
	}
}
