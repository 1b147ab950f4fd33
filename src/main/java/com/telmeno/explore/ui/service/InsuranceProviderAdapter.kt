/*
 * Lists insurance providers in a RecyclerView, one row per provider showing its name. updateData
 * replaces the whole list and redraws every row. A tap on a row goes from the holder's callback to
 * onClickedItem, which forwards the item and its position to the ServiceItemClickListener.
 */
package com.telmeno.explore.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.InsuranceConfigurationProviderModel

class InsuranceProviderAdapter(
    private val statisticsManager: StatisticsManager,
    private val clickListener: ServiceItemClickListener
) : RecyclerView.Adapter<InsuranceProviderAdapter.ViewHolder>() {

    /**
     * updateData copies entries into this list, so changing the caller's list later does not
     * affect the adapter.
     */
    private var items = mutableListOf<InsuranceConfigurationProviderModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_provider_list_item, parent, false)
        return ViewHolder(view, statisticsManager, ::onClickedItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    fun updateData(newData: List<InsuranceConfigurationProviderModel>) {
        items.clear()
        items.addAll(newData)
        // Rebinds every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    private fun onClickedItem(item: InsuranceConfigurationProviderModel, position: Int) {
        clickListener.onItemClick(item, position)
    }

    inner class ViewHolder(
        itemView: View,
        statisticsManager: StatisticsManager,
        private val onClicked: (InsuranceConfigurationProviderModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val providerNameView: TextView = itemView.findViewById(R.id.provider_item_name_TV)

        fun bind(item: InsuranceConfigurationProviderModel, position: Int) {
            providerNameView.text = item.name
            // The listener is replaced on each bind, so a recycled row reports the item and
            // position it was last bound to.
            itemView.setOnClickListener {
                onClicked(item, position)
            }
        }
    }
}
