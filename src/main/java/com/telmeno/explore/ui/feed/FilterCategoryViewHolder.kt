/*
 * Draws one filter category row: bind sets the title text and then marks the row as selected or
 * not through its text color and radio icon.
 */
package com.telmeno.explore.ui.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.animateTextColor

class FilterCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private fun updateSelection(selected: Boolean) {
        itemView.findViewById<TextView>(ViewIds.itemFilterCategory_title_TV).run {
            val assignedColor =
                    if(selected) R.color.gray
                    else R.color.greyIron
            // The color resource, gray when selected and greyIron otherwise, is handed to
            // animateTextColor rather than set on the view directly.
            animateTextColor(assignedColor)
        }
        itemView.findViewById<ImageView>(ViewIds.itemFilterCategory_radio_IV).setImageResource(
                if(selected) R.drawable.ic_radiobutton_selected_24
                else R.drawable.ic_radiobutton_unselected_24
        )
    }

    fun bind(filterName: String, selected: Boolean) {
        itemView.findViewById<TextView>(ViewIds.itemFilterCategory_title_TV).text = filterName
        updateSelection(selected)
    }
}
