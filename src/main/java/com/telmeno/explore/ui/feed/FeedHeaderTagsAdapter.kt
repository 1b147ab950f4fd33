/*
 * Shows a list of header tag strings, one row per string; updateHeaderTags replaces the whole list
 * and redraws every row.
 */
package com.telmeno.explore.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class FeedHeaderTagsAdapter : RecyclerView.Adapter<TagViewHolder>() {

    /**
     * The list starts with a single entry, so one row is shown before the first updateHeaderTags
     * call.
     */
    private val headerTags = mutableListOf("HeightItem")

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bindTag(headerTags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_header_tag, parent, false)
        return TagViewHolder(itemView)
    }

    override fun getItemCount(): Int = headerTags.size

    fun updateHeaderTags(newTags: MutableList<String>) {
        headerTags.clear()
        headerTags.addAll(newTags)
        // A full refresh is sent because the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
