/*
 * Shows an optional array of strings as a list of title rows and hides the divider under the last
 * row. A null array counts as empty.
 */
package com.telmeno.explore.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds

class ServiceListAdapter(private val items: Array<String>?) : RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder>() {

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val serviceTitle = items?.get(position) ?: ""
        holder.setTitle(serviceTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_list_item, parent, false)
        // The view type is fixed when the holder is created, and RecyclerView reuses holders only
        // within a type, so a row without a divider is only used at the last position.
        if (viewType == 1) {
            view.findViewById<View>(ViewIds.itemDivider).visibility = View.GONE
        }

        return ServiceViewHolder(view)
    }

    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setTitle(serviceTitle: String) {
            itemView.findViewById<TextView>(ViewIds.itemTitle).text = serviceTitle
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    // View type 1 marks the last item, which hides its divider
    override fun getItemViewType(position: Int): Int {
        // With three items, position 2 gets type 1 and positions 0 and 1 get type 0; a null array
        // always gives 0.
        return if (items != null && position == items.size - 1) 1 else 0
    }

    companion object
}
