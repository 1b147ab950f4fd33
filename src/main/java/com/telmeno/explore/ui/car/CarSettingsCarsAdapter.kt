/*
 * A RecyclerView adapter that shows the known vehicles as tiles, followed by one trailing "pair
 * new" tile. setVehicles replaces the list and appends a null entry. getItemViewType turns that
 * entry into the pair-new view type, and the create and bind methods choose the holder to match.
 * selectedVehicle is shared state: a tile is highlighted only when its telmenoVehicleInfo equals
 * the selection's and the selection's getCapabilities() is ConnectionState.Connected. attachedRV
 * must be set in onAttachedToRecyclerView before the click handlers read it.
 */
package com.telmeno.explore.ui.car

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.telmeno.explore.R
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.ui.dpToPx
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.VehicleInfo

class CarSettingsCarsAdapter(
    private var selectedVehicle: TelmenoVehicle?,
    private val translationsVM: TranslationViewModel,
    private val onConnectToCar: (TelmenoVehicle) -> Unit,
    private val onPairNew: () -> Unit,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private enum class CarViewType {
        Default,
        PairNew
    }
    private var vehicles: MutableList<TelmenoVehicle?> = mutableListOf()
    private lateinit var attachedRV: RecyclerView
    override fun getItemCount(): Int = vehicles.size

    override fun getItemViewType(position: Int): Int {
        // indexOf returns the first match, so the last position is the pair-new type only while
        // the appended null is the list's only null.
        return if (position == vehicles.indexOf(vehicles.last()))
            CarViewType.PairNew.ordinal
        else
            CarViewType.Default.ordinal
    }

    fun removeVehicle(vehicleInfoToRemove: VehicleInfo): Boolean {
        // Vehicles are matched by vin and only the first match is removed; when nothing matches,
        // no change is notified and false is returned.
        vehicles.firstOrNull { it?.telmenoVehicleInfo?.vin == vehicleInfoToRemove.vin }?.let {
            val index = vehicles.indexOf(it)
            vehicles.removeAt(index)
            notifyItemRemoved(index)
            return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVehicles(newVehicles: List<TelmenoVehicle>) {
        vehicles = newVehicles.toMutableList()
        // Trailing null entry stands for the "pair new" item
        vehicles.add(null)
        notifyDataSetChanged()
    }

    fun setSelectedVehicle(vehicle: TelmenoVehicle?) {
        // Returns early when the infos are equal, including both null, so nothing is redrawn; a
        // null vehicle never clears the selection.
        if (vehicle?.telmenoVehicleInfo == selectedVehicle?.telmenoVehicleInfo)
            return
        if (vehicle == null)
            return
        // Example: if A at index 0 is selected and B at index 2 is chosen, items 2 and 0 are
        // redrawn; if B is not in the list, the selection stays A.
        val oldIndex = vehicles.indexOfFirst { it?.telmenoVehicleInfo == selectedVehicle?.telmenoVehicleInfo }
        val newIndex = vehicles.indexOfFirst { it?.telmenoVehicleInfo == vehicle.telmenoVehicleInfo }
        if (newIndex > -1) {
            selectedVehicle = vehicle
            notifyItemChanged(newIndex)
            if (oldIndex > -1)
                notifyItemChanged(oldIndex)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.attachedRV = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vehicle = vehicles.getOrNull(position)
        if (holder is VehicleViewHolder && vehicle != null) {
            // A vehicle that matches the selection but whose capabilities are not Connected is
            // drawn as unselected.
            val isSelected = vehicle.telmenoVehicleInfo == selectedVehicle?.telmenoVehicleInfo && selectedVehicle?.getCapabilities() is ConnectionState.Connected
            holder.bind(vehicle, isSelected)
        } else
            (holder as OtherCarViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CarViewType.Default.ordinal) {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_carsettings_car, parent, false)
            // The width is applied after the parent has been laid out, so parent.width is known;
            // each tile is half the parent width minus 16dp. The listener removes itself, so it
            // runs once per created view.
            parent.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    itemView.layoutParams.width = (parent.width/2) - 16.dpToPx()
                    itemView.requestLayout()
                }
            })
            itemView.setOnClickListener { clicked ->
                AnimationHelper.createPressAnimator(clicked) {
                    // The position is read when the press animation finishes, so it reflects any
                    // removals made since the holder was bound.
                    val clickedIndex =
                        attachedRV.getChildViewHolder(itemView).layoutPosition
                    val clickedVehicle: TelmenoVehicle? =
                        vehicles[clickedIndex]
                    val alreadySelected =
                        clickedVehicle?.telmenoVehicleInfo == selectedVehicle?.telmenoVehicleInfo && selectedVehicle?.getCapabilities() is ConnectionState.Connected
                    // Connects unless the tapped vehicle is already the connected selection; the
                    // null pair-new entry is skipped.
                    if ((selectedVehicle == null || !alreadySelected) && clickedVehicle != null) {
                        onConnectToCar(clickedVehicle)
                    }
                }.start()
            }
            return VehicleViewHolder(
                itemView, translationsVM
            )
        }
        else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_carsettings_pairnew, parent, false)
            // The pair-new tile has no position lookup; its press always ends in onPairNew.
            itemView.setOnClickListener {
                AnimationHelper.createPressAnimator(it) {
                    onPairNew()
                }.start()
            }
            parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    itemView.layoutParams.width = (parent.width / 2) - 16.dpToPx()
                    itemView.requestLayout()
                }
            })
            return OtherCarViewHolder(itemView, translationsVM)
        }
    }
}
