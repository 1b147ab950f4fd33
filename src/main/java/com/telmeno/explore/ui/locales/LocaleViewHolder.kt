/*
 * Binds one row of the locale list. It sets the title text, shows the check icon only for the
 * selected row, and gives the title a fixed highlight color when selected or its original colors
 * otherwise.
 */
package com.telmeno.explore.ui.locales

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import androidx.core.content.ContextCompat

class LocaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read once at construction, before bind can recolor the title, so a recycled holder that was
     * selected gets its layout colors back when rebound as unselected.
     */
    private val defaultTitleColors =
        itemView.findViewById<TextView>(ViewIds.locale_title_TV).textColors

    fun bind(title: String, isSelected: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.locale_check_IV).visibility =
            if (isSelected) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(ViewIds.locale_title_TV).text = title
        // The selected entry gets a highlighted title color
        if (isSelected) {
            itemView.findViewById<TextView>(ViewIds.locale_title_TV)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.black_graphite))
        } else {
            itemView.findViewById<TextView>(ViewIds.locale_title_TV).setTextColor(defaultTitleColors)
        }
    }
}
