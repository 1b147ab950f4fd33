package com.telmeno.explore.ui.car

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.ClimateTimerPresentation
import localization.Translatable

/**
 * Note: The [binding] flag is needed here because RecyclerViews have stateful views,
 * whose state (e.g. checked/unchecked) are stored between binds. If we need to set the state
 * for example when binding, we need to ignore the change event. so the solution is to either
 * keep our own state of the view, or some flag like this, that allows us to ignore the event.
 * This needs to be done also with the callback method.
 */
class ClimateTimerViewHolder(itemView: View, val listener: ValueChangeListener?) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener(::onItemClick)
        itemView.findViewById<SwitchMaterial>(ViewIds.climate_timer_switch).setOnCheckedChangeListener(::onCheckedChanged)
    }

    /**
     * True only while bind() runs, so onCheckedChanged drops the change event caused by setting
     * isChecked below. Only user toggles reach the listener.
     */
    private var binding = false

    private fun onItemClick(v: View) {
        listener?.onValueChanged(layoutPosition)
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (binding) return
        listener?.onToggled(layoutPosition, isChecked)
    }


    private fun playLoadingAnimation(v: View) {
        v.findViewById<LottieAnimationView>(ViewIds.loading_animation).playAnimation()
    }

    fun bind(climateTimerPresentation: ClimateTimerPresentation, translator: Translatable, dateAndTimeFormatter: DateAndTimeFormatter, loading: Boolean) {
        binding = true
        itemView.findViewById<TextView>(ViewIds.climate_timer_day).text = climateTimerPresentation.day.getText(translator)
        itemView.findViewById<TextView>(ViewIds.climate_timer_time).text = dateAndTimeFormatter.formatLocalTime(climateTimerPresentation.time)

        // Time and day are dimmed to 35% while a request is loading or the timer is disabled, and
        // drawn at full opacity otherwise.
        val alpha = if (loading || !climateTimerPresentation.enabled) 0.35f else 1f
        itemView.findViewById<TextView>(ViewIds.climate_timer_time).alpha = alpha
        itemView.findViewById<TextView>(ViewIds.climate_timer_day).alpha = alpha


        // Setting isChecked fires onCheckedChanged. The binding flag set above keeps this from
        // being reported as a toggle.
        itemView.findViewById<SwitchMaterial>(ViewIds.climate_timer_switch).isChecked = climateTimerPresentation.active
        itemView.findViewById<TextView>(ViewIds.climate_timer_time).isActivated = climateTimerPresentation.active

        itemView.findViewById<RelativeLayout>(ViewIds.climate_timer_loading_RL).setVisible(loading)
        // INVISIBLE rather than GONE keeps the switch's space, so the row doesn't shift while the
        // loading view covers it.
        itemView.findViewById<SwitchMaterial>(ViewIds.climate_timer_switch).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        if (loading) {
            // Posted to the view's queue, so the animation starts after this bind has returned.
            itemView.post { playLoadingAnimation(itemView) }
        }
        itemView.findViewById<SwitchMaterial>(ViewIds.climate_timer_switch).isEnabled = climateTimerPresentation.enabled

        binding = false
    }
}
