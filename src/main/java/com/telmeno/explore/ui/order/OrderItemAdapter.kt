/*
 * Feeds a list of ListItem label-value pairs into a RecyclerView, showing each one in an
 * OrderItemViewHolder inflated from item_list_item.
 */
package com.telmeno.explore.ui.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.model.ListItem

class OrderItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the caller must call a notify
     * method afterwards.
     */
    var items: List<ListItem> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return LayoutInflater.from(parent.context).inflate(R.layout.item_list_item, parent, false)
            .let { OrderItemViewHolder(it) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderItemViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount() = items.size
}
