/*
 * Holds one list row and fills its label and value text views from a ListItem.
 */
package com.telmeno.explore.ui.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.model.ListItem

internal class OrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so each bind only sets the text.
     */
    private val labelView = itemView.findViewById<TextView>(R.id.textLabel)
    private val valueView = itemView.findViewById<TextView>(R.id.textValue)

    fun bind(item: ListItem) {
        labelView.text = item.label
        valueView.text = item.value
    }
}
