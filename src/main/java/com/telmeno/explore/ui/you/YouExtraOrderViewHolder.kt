/*
 * Binds one extra order row: it sets translated labels, shows the extra's id as its name, loads
 * its image with Glide, and sends taps on the view order and help buttons to the
 * YouFragmentCallbacks given to bind. Unlike the car row, it keeps no state between binds.
 */
package com.telmeno.explore.ui.you

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.ExtraOrderItem
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class YouExtraOrderViewHolder(
        itemView: View,
        private val translationVM: TranslationViewModel
) : RecyclerView.ViewHolder(itemView) {

    fun bind(extra: ExtraOrderItem?, ordersAndCarsClickListener: YouFragmentCallbacks) {
        itemView.findViewById<TextView>(ViewIds.item_extra_title_TV).text = translationVM.translate(R.string.your_account_order_extras_title)
        itemView.findViewById<TextView>(ViewIds.item_extra_name_TV).text = extra?.extra?.id

        // The safe call skips setting the label when the layout has no such text view; the help
        // label below is handled the same way.
        itemView.findViewById<TextView>(ViewIds.item_extra_view_order_TV)?.text = translationVM.translate(R.string.you_order_card_view_order_btn_title)

        itemView.findViewById<RelativeLayout>(ViewIds.item_extra_view_order_RL).setOnClickListener {
            AnimationHelper.createPressAnimator(it) {}.start()
            // With a null extra, the press animation still plays but no callback is made.
            extra?.let { selectedExtra ->
                ordersAndCarsClickListener.onNoticeClicked(selectedExtra)
            }
        }

        itemView.findViewById<TextView>(ViewIds.item_extra_help_TV)?.text = translationVM.translate(R.string.you_order_card_help_with_order_btn_title_22)
        itemView.findViewById<LinearLayout>(ViewIds.item_extra_help_LL).setOnClickListener {
            AnimationHelper.createPressAnimator(it) {}.start()
            // Help is not tied to this extra; the callback always receives null.
            ordersAndCarsClickListener.onBookingItem(null)
        }

        itemView.findViewById<ImageView>(ViewIds.item_extra_IV).apply {
            // The image model is the extra's currency field, null when extra is missing; it
            // cross-fades over 300 ms and is cached on disk.
            Glide.with(this)
                    .load(extra?.extra?.currency)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
        }
    }
}
