/*
 * Shows climate timer entries and gives the view holder each item's mutable loading and enabled
 * flags at bind time. The bulk methods change the items in place and redraw every row, while
 * activateItem marks one row as loading and redraws only that row. Holders get the listener only
 * when they are created, so setListener must come before the RecyclerView builds holders. Later
 * calls do not reach holders that already exist.
 */
package com.telmeno.explore.ui.car

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.ClimateTimerPresentation
import localization.Translatable

class ClimateTimerAdapter(private val translator: Translatable, private val dateAndTimeFormatter: DateAndTimeFormatter) : RecyclerView.Adapter<ClimateTimerViewHolder>() {


    /**
     * setItems keeps the caller's list, so the flag changes below write into the caller's
     * presentation objects.
     */
    private var items = listOf<ClimateTimerPresentation>()
    private var listener: ValueChangeListener? = null

    fun setEnabledForAll(enabled: Boolean) {
        items.forEachIndexed { index, item ->
            item.enabled = enabled
        }
        notifyDataSetChanged()
    }

    fun deactivateAll() {
        items.forEachIndexed { index, item ->
            item.loading = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ClimateTimerViewHolder, position: Int) {
        val loading = items[position].loading
        holder.bind(items[position], translator, dateAndTimeFormatter, loading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClimateTimerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_climate_timer, parent, false)
        return ClimateTimerViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<ClimateTimerPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: ValueChangeListener?) {
        this.listener = listener
    }

    fun activateItem(position: Int) {
        items[position].loading = true
        notifyItemChanged(position)
    }

}
