/*
 * Draws one filter tag row and its check mark. updateSelection is public so the adapter can toggle
 * a row in place after a click, and bind also uses it whenever a row is rebound.
 */
package com.telmeno.explore.ui.feed

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.animateTextColor

class FilterTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(filterName: String, selected: Boolean) {
        itemView.findViewById<TextView>(ViewIds.itemFilterTag_title_TV).text = filterName
        updateSelection(selected)
    }

    fun updateSelection(selected: Boolean) {
        itemView.findViewById<TextView>(ViewIds.itemFilterTag_title_TV).run {
            val assignedColor =
                    if(selected) R.color.gray
                    else R.color.greyIron
            animateTextColor(assignedColor)
        }

        val checkOffIcon = itemView.findViewById<ImageView>(ViewIds.itemFilterTag_checkOff_IV)
        // Scale 1 shows the check-on icon at full size and 0 shrinks it away; the
        // OvershootInterpolator runs slightly past the target before settling.
        val scale = if(selected) 1f else 0f
        itemView.findViewById<ImageView>(ViewIds.itemFilterTag_checkOn_IV).apply {
            animate().scaleY(scale)
                    .setInterpolator(OvershootInterpolator()).start()
            animate().scaleX(scale)
                    .setInterpolator(OvershootInterpolator()).start()
        }
        val colorToUse = if(selected) ContextCompat.getColor(itemView.context, R.color.gray)
            else Color.parseColor("#75787B")
        // SRC_IN keeps the icon's shape but paints it in a single color: the gray resource when
        // selected and the fixed color otherwise.
        checkOffIcon.setColorFilter(colorToUse, PorterDuff.Mode.SRC_IN)
    }
}
