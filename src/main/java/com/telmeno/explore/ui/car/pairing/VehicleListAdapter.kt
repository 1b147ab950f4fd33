/*
 * Backs a RecyclerView of scanned vehicles, inflating one item_scanned_vehicle row per entry and
 * binding each through DeviceViewHolder with the shared click callback.
 */
package com.telmeno.explore.ui.car.pairing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class VehicleListAdapter(
    private val itemClick: (BleResult) -> Unit
) : RecyclerView.Adapter<DeviceViewHolder>() {
    /**
     * The caller's collection is copied in, so later changes to it show only after setVehicles is
     * called again.
     */
    private var vehicles = mutableListOf<BleResult>()

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(vehicles[position], itemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scanned_vehicle, parent, false
        )

        return DeviceViewHolder(view)
    }

    /**
     * Replaces the whole list and redraws every row, so callers pass the full current set each
     * time.
     */
    fun setVehicles(vehicleInfos: Collection<BleResult>) {
        vehicles.clear()
        vehicles.addAll(vehicleInfos)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = vehicles.size
}
