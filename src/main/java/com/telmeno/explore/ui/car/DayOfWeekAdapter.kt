/*
 * Lists the days of the week as checkbox rows. Each item's enabled flag drives both the checked
 * state and the label's activated state. setItems replaces the list and redraws every row. Holders
 * get the listener only when they are created, so setListener must be called first.
 */
package com.telmeno.explore.ui.car

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import java.util.Locale

class DayOfWeekAdapter() : RecyclerView.Adapter<DayCheckboxViewHolder>() {


    private var items = listOf<DayOfWeekItem>()
    private var listener: ValueChangeListener? = null

    override fun onBindViewHolder(holder: DayCheckboxViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    /**
     * Binds the item data to the view holder
     */
    private fun bindItem(holder: DayCheckboxViewHolder, item: DayOfWeekItem) {
        holder.setChecked(item.enabled)
        holder.setLabelActivated(item.enabled)
        val s = item.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
        // Capitalises only the first character in the default locale, so a locale giving "lundi"
        // shows "Lundi"; names that are already capitalised stay as they are.
        val label = s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        holder.setLabel(label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayCheckboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox, parent, false)
        return DayCheckboxViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(dayOfWeekItems: List<DayOfWeekItem>) {
        this.items = dayOfWeekItems
        notifyDataSetChanged()
    }

    fun setListener(listener: ValueChangeListener?) {
        this.listener = listener
    }

}
