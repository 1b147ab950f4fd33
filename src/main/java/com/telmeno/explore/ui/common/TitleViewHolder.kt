/*
 * Binds a title row's text. The dash suffix is added only when formatText is true and the text is
 * non-null; null text is set unchanged.
 */
package com.telmeno.explore.ui.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.utils.withNewlineDashSuffix

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.row_car_config_theme_title_TV)

    fun bindTitle(text: String?, formatText: Boolean = false) {
        titleView.text = if (formatText && text != null) text.withNewlineDashSuffix() else text
    }
}
