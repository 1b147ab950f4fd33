/*
 * Fills one order card from an order summary: the name, a date line chosen from several cases, a
 * car image, and a view button and a help button that call YouFragmentCallbacks. The image URL
 * depends on the measured item width, so the image is loaded from a layout-change listener that
 * runs once, on the view's next layout. The order may be null. In that case the name is empty, no
 * image is requested and the view button only animates. Text comes from TranslationViewModel at
 * bind time, so a rebind is needed to pick up new translations.
 */
package com.telmeno.explore.ui.you

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.OrderState
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.OrderType
import com.telmeno.explore.model.PS1ImageAngle
import com.telmeno.explore.model.PS2ImageAngle
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.utils.normalizeDate
import com.telmeno.explore.viewmodels.TranslationViewModel

class YouOrderViewHolder(itemView: View,
                         private val translationVM: TranslationViewModel,
                         private val dateAndTimeFormatter: DateAndTimeFormatter) : RecyclerView.ViewHolder(itemView) {

    /**
     * Keeps the order and the holder so the URL can be built from the item width measured at
     * layout time.
     */
    private class ImageAngleLayoutListener(private val order: OrderSummary?, private val imageView: ImageView, private val holder: YouOrderViewHolder): View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight:Int, oldBottom: Int) {
            // The listener removes itself right away, so each bind triggers at most one image
            // request even if later layouts follow.
            v.removeOnLayoutChangeListener(this)
            var angle = 0
            // venueZip is compared with two literal values to choose an angle index and a zoom
            // factor. Any other value, or null, keeps angle 0 and leaves the scale unchanged.
            when (order?.venueZip) {
                "Telmeno 1" -> { angle = PS1ImageAngle.BackStraight.ordinal; imageView.scaleX = 1.3f;
                                  imageView.scaleY = 1.3f }
                "Telmeno 2" -> { angle = PS2ImageAngle.BackAngled.ordinal; imageView.scaleX = 1.2f;
                                  imageView.scaleY = 1.2f }
            }
            // The requested width is twice the item width; for example, a 540 px item asks for a
            // 1080 px image.
            order?.buildImageUrl(width = 2 * holder.itemView.width, angle = angle)
                ?.apply {
                    // Fades in over 300 ms, caches both source and transformed images on disk
                    // (ALL), and crops to fill the view.
                    Glide.with(imageView)
                        .load(this)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(imageView)
                }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(order: OrderSummary?, ordersAndCarsClickListener: YouFragmentCallbacks) {
        itemView.findViewById<TextView>(ViewIds.orderName).text = order?.venueZip ?: ""
        val pickup = order?.pickup
        // A missing pickup time becomes an empty string before parsing, and a null startDate skips
        // the handover case below.
        val startDate = (pickup?.start?.toString() ?: "").parseDate(dateAndTimeFormatter)
        val endDate = (pickup?.end?.toString() ?: "").parseDate(dateAndTimeFormatter)
        val dateView = itemView.findViewById<TextView>(ViewIds.orderDate)
        // The cases are tried in order. A delivered order shows the date title and its normalized
        // status label. Otherwise a parsed start date gives the handover text. Otherwise an order
        // with description "quick" gets the ASAP text. Otherwise the subtitle is used if it is not
        // blank, and if it is blank the delivered-style title and label are shown.
        dateView.text = when {
            order?.state == OrderState.DELIVERED -> {
                "${translationVM.translate(R.string.your_account_order_date_title)}\n${order.statusLabel?.let { it.normalizeDate() }}"
            }
            // The formatted date and the time range are passed to fillPlaceholders in that order.
            startDate != null -> translationVM.translate(R.string.you_order_booked_handover_format).fillPlaceholders(
                dateAndTimeFormatter.formatDate(startDate),
                dateAndTimeFormatter.formatTimeRange("-", startDate, endDate)
            )
            order?.description == "quick" -> translationVM.translate(R.string.buy_myorder_title_deliver_asap)
            else -> {
                order?.subtitle.takeIf { !it.isNullOrBlank() } ?:
                "${translationVM.translate(R.string.your_account_order_date_title)}\n${order?.statusLabel?.let { it.normalizeDate() }}"
            }
        }
        val imageCar = itemView.findViewById<ImageView>(ViewIds.orderImage)
        // A new listener is added on each bind, and each one removes itself on its first layout
        // callback.
        imageCar.addOnLayoutChangeListener(ImageAngleLayoutListener(order, imageCar, this))
        val viewOrderBtn = itemView.findViewById<RelativeLayout>(ViewIds.orderViewButton)
        // A null order has a null type, so it falls to the else branch and gets a button that does
        // nothing beyond the animation.
        if(order?.type == OrderType.UNKNOWN || order?.type == OrderType.FLEET) {
            viewOrderBtn.visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(ViewIds.orderViewButtonText)?.text =
                translationVM.translate(R.string.you_order_card_view_order_btn_title)
            viewOrderBtn.setOnClickListener {
                onOrderCardClicked(order, ordersAndCarsClickListener, it)
            }
        }
        itemView.findViewById<TextView>(ViewIds.orderHelpText).text =
            translationVM.translate(R.string.you_order_card_help_with_order_btn_title_22)

        itemView.findViewById<LinearLayout>(ViewIds.orderHelpButton)
            .setOnClickListener { v ->
                onHelpClicked(ordersAndCarsClickListener, v)
            }
    }

    /**
     * The animation plays even when order is null; only a non-null order is passed to
     * onBookingSummary.
     */
    private fun onOrderCardClicked(order: OrderSummary?, ordersAndCarsClickListener: YouFragmentCallbacks, v: View) {
        AnimationHelper.createShrinkAnimator(v, {}).start()
        order?.let { ordersAndCarsClickListener.onBookingSummary(it) }
    }

    /**
     * Always passes null to onBookingItem, so the callback gets no order identity from this card.
     */
    private fun onHelpClicked(ordersAndCarsClickListener: YouFragmentCallbacks, v: View) {
        AnimationHelper.createShrinkAnimator(v, {}).start()
        //TODO what id do we supply here
        ordersAndCarsClickListener.onBookingItem(null)
    }

}
