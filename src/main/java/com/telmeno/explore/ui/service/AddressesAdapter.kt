/*
 * Shows place autocomplete predictions as two-line rows and forwards a tapped row's prediction and
 * position to a PlacePredictionListener. The adapter owns the prediction list; updateData replaces
 * it wholesale and redraws every row. Each view holder gets the adapter's onClickedAddress as its
 * click callback and reads the adapter's selectedPosition when binding to mark the selected row.
 * One background colour, chosen by useAlternateBackground, applies to every row.
 */
package com.telmeno.explore.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import androidx.core.content.ContextCompat

class AddressesAdapter(
    private val statisticsManager: StatisticsManager,
    private val clickListener: PlacePredictionListener,
    private val useAlternateBackground: Boolean = false
) : RecyclerView.Adapter<AddressesAdapter.AddressViewHolder>() {

    private val predictions: MutableList<AutocompletePrediction> = ArrayList()

    /**
     * -1 means no row is selected: positions start at 0, so no row matches while it holds -1. It
     * is reset on every updateData.
     */
    private var selectedPosition: Int = -1

    inner class AddressViewHolder(
        itemView: View,
        statisticsManager: StatisticsManager,
        private val onClicked: (address: AutocompletePrediction, position: Int) -> Unit,
        private val useAlternateBackground: Boolean
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val primaryTextView: TextView = itemView.findViewById(R.id.address_row_one_TV)
        private val secondaryTextView: TextView = itemView.findViewById(R.id.address_row_two_TV)
        private val wrapperView: View = itemView.findViewById(R.id.item_address_wrapper_LL)

        /**
         * The background is set once per holder, not on each bind, because it depends only on the
         * adapter-wide flag.
         */
        init {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (useAlternateBackground) R.color.grey_white else R.color.white
                )
            )
        }

        fun bind(address: AutocompletePrediction, position: Int) {
            // Passing null as the style gives the plain text with no highlighting of the matched
            // characters.
            primaryTextView.text = address.getPrimaryText(null)
            secondaryTextView.text = address.getSecondaryText(null)
            wrapperView.isSelected = (selectedPosition == position)
            // The listener is replaced on each bind so it captures the current prediction and
            // position; a recycled holder therefore reports its new row, not its old one.
            itemView.setOnClickListener { onClicked(address, position) }
        }

    }

    private fun onClickedAddress(address: AutocompletePrediction, position: Int) {
        clickListener.onPredictionSelected(address, position)
    }

    fun updateData(newData: List<AutocompletePrediction>) {
        // Selection is cleared with the data because an old position would point at an unrelated
        // prediction in the new list.
        predictions.clear()
        selectedPosition = -1
        predictions.addAll(newData)
        // Redraws every row; no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_autocompleted_address, parent, false)
        return AddressViewHolder(
            itemView,
            statisticsManager,
            ::onClickedAddress,
            useAlternateBackground
        )
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Position indexes predictions directly, which matches because getItemCount reports
        // predictions.size.
        holder.bind(predictions[position], position)
    }

    override fun getItemCount(): Int {
        return predictions.size
    }

}
