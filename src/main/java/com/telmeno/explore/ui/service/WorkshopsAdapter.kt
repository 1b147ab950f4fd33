/*
 * Lists workshops with name, address, distance and next free timeslot, and marks one of them as
 * selected. setWorkshops replaces the data, resets the selection, sets whether distances are shown
 * and replays the list's layout animation through the RecyclerView captured in
 * onAttachedToRecyclerView. A tap always moves the highlight to the tapped row and then reports
 * the workshop to the click listener. Here the enabled flag controls only whether the distance is
 * shown, not whether clicks are handled.
 */
package com.telmeno.explore.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.TranslationViewModel

class WorkshopsAdapter(
	private val clickListener: ServiceOptionListener,
	private val translationViewModel: TranslationViewModel,
	private val dateAndTimeFormatter: DateAndTimeFormatter

) : RecyclerView.Adapter<WorkshopsAdapter.WorkshopViewHolder>() {

	private val workshops: MutableList<Workshop> = mutableListOf()
	private var recyclerView:RecyclerView? = null

	private var enabled: Boolean = false

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkshopViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val root = inflater.inflate(R.layout.item_workshop_item, parent, false)
		// Footer visibility is fixed when the holder is created, which holds up because holders
		// are only reused for rows of the same view type.
		root.findViewById<View>(ViewIds.lastItemFooter)?.run {
			setVisible(viewType == 2)
		}
		return WorkshopViewHolder(root, { item, position ->
			onClickedWorkshop(item, position)
		}, translationViewModel, dateAndTimeFormatter)
	}

	override fun onBindViewHolder(holder: WorkshopViewHolder, position: Int) {
		holder.bind(workshops[position], position, enabled)
	}

	// The last item gets its own view type so its footer view can be shown
	override fun getItemViewType(position: Int): Int {
		if (position == (itemCount - 1)) {
			return 2
		}
		return 1
	}

	override fun getItemCount(): Int {
		return workshops.size
	}

	private fun onClickedWorkshop(item: Workshop, position: Int) {
		clickListener.onWorkshopSelected(item, position)
	}

	inner class WorkshopViewHolder(
		itemView: View,
		private val onClicked: (Workshop, position: Int) -> Unit,
		private val translationViewModel: TranslationViewModel,
		private val dateAndTimeFormatter: DateAndTimeFormatter
	) : RecyclerView.ViewHolder(itemView) {
		private val name: TextView = itemView.findViewById(R.id.workshop_name_TV)
		private val address: TextView = itemView.findViewById(R.id.workshop_address_TV)
		private val nextTimeslotTitle: TextView = itemView.findViewById(R.id.workshop_timeslot_label_TV)
		private val nextTimeslot: TextView = itemView.findViewById(R.id.workshop_timeslot_TV)
		private val itemContentWrapper: View = itemView.findViewById(R.id.item_specifications_wrapper_LL)

		fun bind(item: Workshop, position: Int, enabled: Boolean) {

			name.text = item.name
			address.text = item.address

			val distanceText: TextView = itemView.findViewById(ViewIds.workshopDistance)
			// INVISIBLE rather than GONE keeps the space the distance takes, so the row layout
			// does not shift.
			if (enabled) {
				distanceText.text =
					dateAndTimeFormatter.formatDistance(item.distanceToInMeters)
				distanceText.visibility = View.VISIBLE
			} else {
				distanceText.visibility = View.INVISIBLE
			}
			// A timeslot renders as the formatted date, a comma, then the formatted time, and with
			// none a translated no-timeslot message is shown instead.
			val nextTimeSlot = item.nextAvailableTimeslot?.let {
				val timeSlotTime = dateAndTimeFormatter.formatTime(it)
				val timeSlotDate = dateAndTimeFormatter.formatDate(it)
				"$timeSlotDate, $timeSlotTime"
			}
			nextTimeslotTitle.text = translationViewModel.translate(R.string.bookservice_workshops_next_timeslot)
			nextTimeslot.text = nextTimeSlot ?: translationViewModel.translate(R.string.bookservice_workshops_no_timeslot_found)
			itemContentWrapper.isSelected = selectedPosition == position
			itemView.setOnClickListener {
				triggerClick(item, position)
			}
		}

		private fun triggerClick(item: Workshop, position: Int) {
			// Rebinds the previously selected row and the new one so that only the tapped row
			// shows as selected.
			notifyItemChanged(selectedPosition)
			selectedPosition = layoutPosition
			notifyItemChanged(selectedPosition)
			onClicked(item, position)
		}
	}

	/**
	 * Shared by all holders, this is set to the tapped row's layout position and reset to
	 * NO_POSITION by setWorkshops.
	 */
	private var selectedPosition: Int = RecyclerView.NO_POSITION

	fun setWorkshops(newData: List<Workshop>, enabled: Boolean) {
		this.enabled = enabled
		workshops.clear()
		selectedPosition = RecyclerView.NO_POSITION
		workshops.addAll(newData)
		notifyDataSetChanged()
		// Skipped until the adapter is attached, since recyclerView is null before that.
		recyclerView?.scheduleLayoutAnimation()
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		this.recyclerView = recyclerView
		super.onAttachedToRecyclerView(recyclerView)
	}
}
