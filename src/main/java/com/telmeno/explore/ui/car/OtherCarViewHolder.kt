/*
 * A static row whose only content is a translated label. The label is resolved once when the
 * holder is built and written into the text view on each bind.
 */
package com.telmeno.explore.ui.car

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.viewmodels.TranslationViewModel

class OtherCarViewHolder(itemView: View, translationsVM: TranslationViewModel) : RecyclerView.ViewHolder(itemView) {
    private val otherCarText = translationsVM.translate(R.string.manage_pair_other_car)

    fun bind() {
        itemView.findViewById<TextView>(ViewIds.other_car_text).text = otherCarText
    }
}
