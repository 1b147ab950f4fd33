package com.telmeno.explore.ui.car

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

/**
 * Note: The [binding] flag is needed here because RecyclerViews have stateful views,
 * whose state (e.g. checked/unchecked) are stored between binds. If we need to set the state
 * for example when binding, we need to ignore the change event. so the solution is to either
 * keep our own state of the view, or some flag like this, that allows us to ignore the event.
 * This needs to be done also with the callback method.
 */
class DayCheckboxViewHolder(itemView: View, val listener: ValueChangeListener?) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<CheckBox>(ViewIds.checkbox).setOnCheckedChangeListener (::onCheckedChanged)
        itemView.findViewById<TextView>(ViewIds.checkbox_label).setOnClickListener(::onLabelClick)
    }

    /**
     * See the class note. It is true only inside setChecked.
     */
    private var binding = false

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (binding) return
        listener?.onToggled(layoutPosition, isChecked)
    }

    /**
     * A label tap is reported as onValueChanged, separately from the checkbox's onToggled.
     */
    private fun onLabelClick(v: View) {
        listener?.onValueChanged(layoutPosition)
    }

    /**
     * Changes the checkbox without notifying the listener.
     */
    fun setChecked(checked: Boolean) {
        binding = true
        itemView.findViewById<CheckBox>(ViewIds.checkbox).isChecked = checked
        binding = false
    }

    fun setLabel(title: String) {
        itemView.findViewById<TextView>(ViewIds.checkbox_label).text = title
    }

    /**
     * The adapter passes the same enabled value here as to setChecked, so the label's activated
     * state matches the checkbox.
     */
    fun setLabelActivated(checked: Boolean) {
        itemView.findViewById<TextView>(ViewIds.checkbox_label).isActivated = checked
    }

}
