/*
 * Shows a single tag's name in the item_tag_TV text view, looking the view up by id on each bind.
 */
package com.telmeno.explore.ui.feed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

class TagViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bindTag(tagName: String) {
        itemView.findViewById<TextView>(ViewIds.item_tag_TV).text = tagName
    }
}
