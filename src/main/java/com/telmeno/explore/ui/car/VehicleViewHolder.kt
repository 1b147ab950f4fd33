/*
 * Binds one vehicle row in a RecyclerView. The selected row gets an orange background, graphite
 * text and the connected icon, and other rows get muted colours and the disconnected icon. The row
 * shows the VIN and name, plus a role label chosen from two strings that are translated once per
 * holder.
 */
package com.telmeno.explore.ui.car

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.ui.getContextColor
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.vocmosdk.api.entities.DeviceRole

class VehicleViewHolder(
    itemView: View,
    translationsVM: TranslationViewModel
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Translated once, when the holder is constructed, so every bind reuses the same text for the
     * holder's whole lifetime.
     */
    private val adminRole = translationsVM.translate(R.string.cc_carsettings_role_admin)
    private val guestRole = translationsVM.translate(R.string.cc_carsettings_role_guest)

    /**
     * Both branches set all three resources, because a recycled holder would otherwise keep the
     * previous row's look.
     */
    fun bind(carData: TelmenoVehicle, isSelected: Boolean) = run {
        val backgroundColorRes: Int
        val textColorRes: Int
        val iconRes: Int
        if (isSelected) {
            backgroundColorRes = R.color.orange_safety
            textColorRes = R.color.black_graphite
            iconRes = R.drawable.ic_car_connected
        } else {
            backgroundColorRes = R.color.black_graphite_15
            textColorRes = R.color.black_graphite_60
            iconRes = R.drawable.ic_car_disconnected
        }
        // Resolves the colour resources through the item's own context just before they are
        // applied.
        val backgroundColor = itemView.context.getContextColor(backgroundColorRes)
        val textColor = itemView.context.getContextColor(textColorRes)

        itemView.findViewById<TextView>(ViewIds.vehicleName).let { carName ->
            itemView.findViewById<TextView>(ViewIds.vehicleVin).let { carVin ->
                itemView.findViewById<RelativeLayout>(ViewIds.vehicleBackground)
                    .setBackgroundColor(backgroundColor)
                carVin.setTextColor(textColor)
                carName.setTextColor(textColor)
                itemView.findViewById<ImageView>(ViewIds.vehicleIcon).setImageResource(iconRes)

                carVin.text = carData.vin
                carName.text = carData.vehicleName
                // Only DeviceRole.ADMIN shows the admin label, and any other role, including a new
                // one, shows the guest label.
                itemView.findViewById<TextView>(ViewIds.vehicleRole).text = carData.telmenoVehicleInfo.deviceRole.let {
                    when (it) {
                        DeviceRole.ADMIN -> adminRole
                        else -> guestRole
                    }
                }
            }
        }

    }
}
