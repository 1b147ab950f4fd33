/*
 * Fills one RecyclerView row for a discovered vehicle. It shows the vehicle's advertising id and
 * greys the name when the vehicle is already paired. It also swaps the pair icon for a paired
 * label and passes taps to a callback supplied by the caller.
 */
package com.telmeno.explore.ui.car.pairing

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each property the row uses is set again on every call, so a recycled row never keeps the
     * colour, visibility or clickability of a previous vehicle.
     */
    fun bind(
        bleResult: DiscoveredVehicle,
        itemClick: (DiscoveredVehicle) -> Unit,
    ) {
        with(itemView) {
            findViewById<TextView>(ViewIds.pairedLabel).text = "Already paired"
            findViewById<AppCompatTextView>(ViewIds.vehicleName).text = bleResult.getPairingInfo().advertisingId
            findViewById<AppCompatTextView>(ViewIds.vehicleName).setTextColor(
                ContextCompat.getColor(
                    context,
                if (bleResult.getAlreadyPaired()) R.color.grey_storm else R.color.black_graphite
            ))

            // The listener is set before isClickable because setOnClickListener makes the view
            // clickable again, and the other order would let paired rows be tapped.
            setOnClickListener { notifyItemClick(itemClick, bleResult, it) }
            // Already paired vehicles cannot be selected again
            isClickable = !bleResult.getAlreadyPaired()
            // The label and icon never show together: paired rows show the label and unpaired rows
            // show the icon, and isInvisible keeps their space so the row layout does not shift.
            findViewById<TextView>(ViewIds.pairedLabel).isInvisible = !bleResult.getAlreadyPaired()
            findViewById<ImageView>(ViewIds.pairIcon).isInvisible = bleResult.getAlreadyPaired()

        }
    }

    private fun notifyItemClick(
        itemClick: (DiscoveredVehicle) -> Unit,
        bleResult: DiscoveredVehicle,
        view: View
    ) {
        itemClick.invoke(bleResult)
    }
}
