/*
 * Backs the device list with the passed-in mutable list and sends disconnect taps to
 * onDisconnectDevices. Each inflated view gets its click listener once in onCreateViewHolder. A
 * tap finds its row through the RecyclerView captured in onAttachedToRecyclerView, so the adapter
 * must be attached before clicks or setDeviceDisconnecting. isDisconnecting lets only one request
 * out at a time; nothing in the adapter sets it back to false.
 */
package com.telmeno.explore.ui.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.vocmosdk.api.entities.Device

class CarSettingsDevicesAdapter(
        private val devices: MutableList<Device>,
        private val translationVM: TranslationViewModel,
        private val onDisconnectDevices: (List<Device>) -> Unit) : RecyclerView.Adapter<CarSettingsDeviceViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView; reading this lateinit property before then throws.
     */
    private lateinit var attachedRV: RecyclerView
    var isDisconnecting = false

    fun clearDevices() {
        // The size is read before clearing so the removal covers the old rows: with 3 devices,
        // positions 0 to 2 are reported removed.
        val prevListSize = devices.size
        devices.clear()
        notifyItemRangeRemoved(0, prevListSize)
    }

    private fun onDisconnectClicked(itemView: View, clickedView: View) {
        if (!isDisconnecting) {
            val holder = attachedRV.getChildViewHolder(itemView)
            val pos = holder.adapterPosition
            // A row that is already being removed has no adapter position, and the tap is ignored.
            if (pos == RecyclerView.NO_POSITION) return
            val vh = holder as? CarSettingsDeviceViewHolder
            vh?.setDisconnectVisible(true)
            isDisconnecting = true
            // The callback takes a list, but a tap always sends exactly one device.
            onDisconnectDevices(listOf(devices[pos]))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRV = recyclerView
    }

    override fun onBindViewHolder(holder: CarSettingsDeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarSettingsDeviceViewHolder {
        val currentDeviceView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_car_settings_device, parent, false)

        currentDeviceView
                .findViewById<TextView>(ViewIds.disconnect_button)
                .setOnClickListener {
                    onDisconnectClicked(currentDeviceView, it)
                }

        return CarSettingsDeviceViewHolder(currentDeviceView, translationVM)
    }


    override fun getItemCount(): Int {
        return devices.size
    }

    fun removeDevice(deviceToRemove: Device) {
        // Matches by the content of deviceSki, not by reference, so the device must be present:
        // indexOfFirst would return -1 and removeAt would fail.
        val positionInList = devices.indexOfFirst { it.deviceSki.contentEquals(deviceToRemove.deviceSki) }
        devices.removeAt(positionInList)
        notifyItemRemoved(positionInList)
    }

    fun setDeviceDisconnecting(device: Device, disconnecting: Boolean) {
        // Unlike removeDevice, this looks the device up with equals. A row that is off screen has
        // no holder, so nothing changes.
        val posInList = devices.indexOf(device)
        val holder = attachedRV.findViewHolderForAdapterPosition(posInList) as? CarSettingsDeviceViewHolder
        holder?.setDisconnectVisible(disconnecting)
    }
}
