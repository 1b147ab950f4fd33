/*
 * Lists dates as selectable rows that show day, month and weekday, and tracks one selected
 * position. Callers fill it with setDates, switch clickability with setEnabled and reset the
 * highlight with clearSelection, and each of these redraws every row. A tap goes from the view
 * holder's handleClick, which moves the highlight only while the adapter is enabled, through
 * onClickedTimeslotDate to the listener. The listener hears about every tap, together with the
 * current enabled flag.
 */
package com.telmeno.explore.ui.service

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import java.text.SimpleDateFormat
import java.util.Date

class TimeslotDateAdapter(
	private val statisticsManager: StatisticsManager,
	private val listener: DatePickerListener?
) :
	RecyclerView.Adapter<TimeslotDateAdapter.TimeslotDateViewHolder>() {

	/**
	 * Row order is the iteration order of the Set passed to setDates.
	 */
	private val dates: MutableList<Date> = mutableListOf()
	private var selectedPosition: Int = RecyclerView.NO_POSITION
	private var enabled: Boolean = false

	fun setDates(dates: Set<Date>?) {
		with(this.dates) {
			clear()
			if (dates != null) {
				addAll(dates)
			}
		}
		// New data invalidates the old index, so the highlight is dropped rather than landing on a
		// different date.
		selectedPosition = RecyclerView.NO_POSITION
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeslotDateViewHolder {
		val view =
			LayoutInflater.from(parent.context).inflate(R.layout.item_timeslot_date_item, parent, false)
		return TimeslotDateViewHolder(view, statisticsManager) { date, position ->
			onClickedTimeslotDate(date, position)
		}
	}

	override fun onBindViewHolder(holder: TimeslotDateViewHolder, position: Int) {
		holder.bind(dates[position], position, enabled)
	}

	override fun getItemCount() = dates.size

	inner class TimeslotDateViewHolder(
		itemView: View,
		statisticsManager: StatisticsManager,
		private val onClicked: (Date, position: Int) -> Unit
	) :
		RecyclerView.ViewHolder(itemView) {

		private val dateText: TextView = itemView.findViewById(R.id.timeslot_date_TV)
		private val dayText: TextView = itemView.findViewById(R.id.timeslot_day_TV)
		private val dateTextWrapper: View = itemView.findViewById(R.id.timeslot_date_wrapper_LL)

		fun bind(date: Date, position: Int, enabled: Boolean) {
			dateText.text = dayMonthFormat.format(date)
			dayText.text = weekdayFormat.format(date)
			dateTextWrapper.isSelected = selectedPosition == position
			// Disabled rows stay visible but are dimmed to 35% opacity.
			val alpha = if (enabled) 1f else 0.35f
			dateTextWrapper.alpha = alpha
			itemView.isEnabled = enabled
			itemView.setOnClickListener { handleClick(enabled, date, position) }

		}

		private fun handleClick(enabled: Boolean, date: Date, position: Int) {
			if (enabled) {
				// Redraws only the old and new rows: with row 2 selected, tapping row 5 rebinds
				// both, and afterwards only row 5 matches selectedPosition.
				notifyItemChanged(selectedPosition)
				selectedPosition = layoutPosition
				notifyItemChanged(selectedPosition)
			}
			// Runs even when the row is disabled, so the listener decides what a tap on a disabled
			// row means.
			onClicked(date, position)
		}

	}

	private fun onClickedTimeslotDate(date: Date, position: Int) {
		listener?.onDateSelected(date, position, enabled)
	}

	fun setEnabled(enable: Boolean) {
		enabled = enable
		notifyDataSetChanged()
	}

	fun clearSelection() {
		selectedPosition = RecyclerView.NO_POSITION
		notifyDataSetChanged()
	}


	companion object {
		/**
		 * The pattern puts the two-digit day and the short month name on separate lines, and with
		 * no locale given the device default is used.
		 */
		@SuppressLint("SimpleDateFormat")
		private val dayMonthFormat = SimpleDateFormat("dd\r\nMMM")

		@SuppressLint("SimpleDateFormat")
		private val weekdayFormat = SimpleDateFormat("EE")
	}

}
