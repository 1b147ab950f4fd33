/*
 * Renders one paired Device row in car settings. Translated labels are resolved once per holder
 * when it is built; bind then fills in the name, role and current-device label each time the
 * holder is reused. The device that is the phone itself shows the current-device label, and the
 * 16dp bottom gap moves under that label. setDisconnectVisible switches the row between the
 * disconnect button and a progress view, and bind always resets it to the button.
 */
package com.telmeno.explore.ui.car

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.dpToPx
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.vocmosdk.api.entities.Device

class CarSettingsDeviceViewHolder(itemView: View,
                                  translationsVM: TranslationViewModel) : RecyclerView.ViewHolder(itemView) {
    /**
     * These strings are fixed for the life of the holder, so a recycled holder keeps them and does
     * not translate again.
     */
    private val disconnectText = translationsVM.translate(R.string.cc_carsettings_disconnect_cta)
    private val currentDeviceText = translationsVM.translate(R.string.cc_carsettings_current_device)
    private val adminRoleText = translationsVM.translate(R.string.cc_carsettings_role_admin)
    private val guestRoleText = translationsVM.translate(R.string.cc_carsettings_role_guest)

    fun bind(device: Device) = with(itemView) {
        val deviceNameText = findViewById<TextView>(ViewIds.device_name)
        val currentDeviceTextView = findViewById<TextView>(ViewIds.current_device_label)
        currentDeviceTextView.text = currentDeviceText
        deviceNameText.text = device.deviceName
        val userRole = device.userRole
        // Any userRole value other than exactly "carAdmin" shows the guest label.
        val role = if (userRole == "carAdmin") adminRoleText else guestRoleText
        findViewById<TextView>(ViewIds.device_role).text = role
        findViewById<TextView>(ViewIds.disconnect_button).text = disconnectText
        // The holder may be recycled from a row that was mid-disconnect, so the progress view is
        // cleared before the new device is shown.
        setDisconnectVisible(false)
        // Both branches set both margins because a recycled holder may have last shown the other
        // kind of row.
        if (device.ownDevice) {
            (deviceNameText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            (currentDeviceTextView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 16.dpToPx()
            currentDeviceTextView.visibility = View.VISIBLE
        } else {
            (deviceNameText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 16.dpToPx()
            (currentDeviceTextView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0.dpToPx()
            currentDeviceTextView.visibility = View.GONE
        }
    }

    fun setDisconnectVisible(visible: Boolean) = with(itemView) {
        // Passing true hides the button and shows the progress view; false brings the button back.
        if (visible) {
            findViewById<TextView>(ViewIds.disconnect_button).visibility = View.GONE
            findViewById<View>(ViewIds.disconnect_progress).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.disconnect_button).visibility = View.VISIBLE
            findViewById<View>(ViewIds.disconnect_progress).visibility = View.GONE
        }
    }
}
