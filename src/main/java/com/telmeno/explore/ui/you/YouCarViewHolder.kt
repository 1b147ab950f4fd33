/*
 * Binds one owned car into a list row: it sets translated labels, loads a zoomed car image once
 * the row is laid out, shows the service and support, specification, manual and pair actions, and
 * fills a nested list with that car's service bookings. Each action forwards the car to the
 * YouFragmentCallbacks passed to bind, and bookings are looked up in the linked map by the car's
 * carName. Image sizing waits on a global layout listener because it needs measured widths. Two
 * flags, imageShown and groupEnabled, persist across calls so that setGroupEnabled and
 * setImageVisible together decide whether the pair group is visible.
 */
package com.telmeno.explore.ui.you

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.CarDetails
import com.telmeno.explore.model.PS1ImageAngle
import com.telmeno.explore.model.PS2ImageAngle
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.TranslationViewModel
import diagnostics.Logger2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Holds the views for one car row; the lint suppression covers text that is built by string
 * concatenation, such as the VIN label below.
 */
@SuppressLint("SetTextI18n")
class YouCarViewHolder(
    itemView: View,
    private val translationVM: TranslationViewModel,
    private val dateAndTimeFormatter: DateAndTimeFormatter
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Recreated on every bind from that car's bookings and attached to the nested bookings list.
     */
    private var adapter: ServiceBookingAdapter? = null

    /**
     * True while the paired image is shown; while it is true, setGroupEnabled(true) leaves the
     * pair group's visibility as it is.
     */
    private var imageShown: Boolean = false
    /**
     * Last value given to setGroupEnabled; setImageVisible(false) shows the pair group only if
     * this is still true.
     */
    private var groupEnabled: Boolean = true

    /**
     * Populate items of the holder
     */
    fun bind(
        carDetails: CarDetails?,
        linkedItems: Map<String?, List<ServiceBooking>>?,
        showServiceAndSupport: Boolean,
        serviceBookingType: ServiceBookingTypeEnum,
        ordersAndCarsClickListener: YouFragmentCallbacks,
        bookedServiceClickListener: ServiceBookingAdapter.ServiceClickListener
    ) {
        itemView.findViewById<TextView>(ViewIds.item_car_title_TV).text = carDetails?.modelCode
        val vinNumberText =
            translationVM.translate(R.string.you_owned_car_details_vehicle_id_number)
        // The translated label and the car name share one text view on two lines; a null
        // carDetails prints the text null on the second line.
        itemView.findViewById<TextView>(ViewIds.item_car_vin_TV).text =
            "${vinNumberText}\n${carDetails?.carName}"

        val vehicleImage = itemView.findViewById<ImageView>(ViewIds.item_car_IV)
            // The listener needs measured widths, so the image is sized and loaded after the next
            // layout pass rather than here.
            val vehicleImageScaleLayoutListener = ImageLayoutListener(this.itemView.findViewById(ViewIds.item_car_IV), vehicleImage, carDetails, this)
        this.itemView.findViewById<ImageView>(ViewIds.item_car_IV).apply {
            viewTreeObserver.addOnGlobalLayoutListener(vehicleImageScaleLayoutListener)
        }


        // When the section is hidden, no click listener is set in this bind.
        if (!showServiceAndSupport) {
            itemView.findViewById<RelativeLayout>(ViewIds.item_car_service_support_RL).visibility = View.GONE
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.item_car_service_support_RL).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.item_car_service_support_TV).text =
                translationVM.translate(R.string.you_order_details_service_and_support_cta)
            itemView.findViewById<RelativeLayout>(ViewIds.item_car_service_support_RL).setOnClickListener {
                AnimationHelper.createPressAnimator(it) {}.start()
                ordersAndCarsClickListener.onBookingTypeChanged(carDetails, serviceBookingType)
            }
        }

        itemView.findViewById<TextView>(ViewIds.item_car_specification_TV).text =
            translationVM.translate(R.string.you_order_details_my_car_specifications_title)
        // The specifications entry is shown only for cars flagged isTelmeno2Model; a null
        // carDetails counts as false.
        itemView.findViewById<RelativeLayout>(ViewIds.item_car_view_specification_wrapper_RL)
            .setVisible(carDetails?.isTelmeno2Model == true)
        itemView.findViewById<RelativeLayout>(ViewIds.item_car_view_specification_wrapper_RL).setOnClickListener {
            AnimationHelper.createPressAnimator(it) {}.start()
            ordersAndCarsClickListener.onItemClick(it, carDetails)
        }


        Logger2.debug("Trying to check if we should show the booked service button for ${carDetails?.carName}")
        Logger2.debug("Bookings for ${carDetails?.carName} is ${linkedItems?.get(carDetails?.carName)?.size}")
        val bookedServiceLayoutView = itemView.findViewById<RelativeLayout>(ViewIds.item_car_booked_service_RL)
        // Bookings are found by carName; a null map, a missing key or an empty list all hide the
        // booked service section.
        if (linkedItems?.get(carDetails?.carName)?.isNotEmpty() == true) {
            bookedServiceLayoutView.visibility = View.VISIBLE
        } else {
            Logger2.debug("HIDE the booked service part for vin ${carDetails?.carName}")
            bookedServiceLayoutView.visibility = View.GONE
        }
        itemView.findViewById<TextView>(ViewIds.item_car_manual_TV).text =
            translationVM.translate(R.string.you_owned_cta_manual_22)
        itemView.findViewById<RelativeLayout>(ViewIds.item_car_manual_RL).setOnClickListener {
            AnimationHelper.createPressAnimator(it) {}.start()
            ordersAndCarsClickListener.onItemSelected(carDetails)
        }

        // A tap first reveals the pair status view, then passes carName and that view to
        // onSectionBound; with a null carName the status view is still shown but no callback runs.
        itemView.findViewById<View>(ViewIds.item_car_pair_CL).setOnClickListener {
            itemView.findViewById<RelativeLayout>(ViewIds.item_car_pair_status_RL).visibility = View.VISIBLE
            AnimationHelper.createPressAnimator(it) {}.start()
            carDetails?.carName
                ?.let { model -> ordersAndCarsClickListener.onSectionBound(model, itemView.findViewById<RelativeLayout>(ViewIds.item_car_pair_status_RL)) }
        }

        // linked items, which are the service bookings of this car
        val bookings = linkedItems?.get(carDetails?.carName) ?: emptyList()
        // A car with no entry gets an empty list, so the nested list always has an adapter, even
        // when the section above is hidden.
        adapter = ServiceBookingAdapter(bookings, dateAndTimeFormatter, bookedServiceClickListener)
        itemView.findViewById<RecyclerView>(ViewIds.item_car_bookings_RV).apply {
            setHasFixedSize(false)
            this.adapter = this@YouCarViewHolder.adapter
        }

        itemView.findViewById<TextView>(ViewIds.item_car_pair_TV).text =
            translationVM.translate(R.string.you_owned_car_pair_cta)
    }


    /**
     * Sizes, shifts and loads the car image after layout; it removes itself on its first call, so
     * each registration made in bind runs once.
     */
    class ImageLayoutListener(val anchorView: View, private val imageView: ImageView, private val carDetails: CarDetails?, private val holder: YouCarViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // position the image to where we want it to be
            imageView.translationX = -0.4f * imageView.width

            // Telmeno 1 is checked first, so a car with both flags gets the PS1 zoom and angle.
            // Other cars are reset to the default scale.
            val imageAngle = if (carDetails?.isTelmeno1Model == true) {
                // zoom in on the PS1 car
                imageView.scaleX = 2.2f
                imageView.scaleY = 2.2f
                PS1ImageAngle.FrontStraight.ordinal
            } else if (carDetails?.isTelmeno2Model == true) {
                // zoom in on the PS2 car a bit
                imageView.scaleX = 1.8f
                imageView.scaleY = 1.8f
                PS2ImageAngle.RightSideStraight.ordinal
            } else {
                imageView.scaleX = 1f
                imageView.scaleY = 1f
                // other cars keep the default angle
                0
            }

            // Requests an image twice as wide as the row, e.g. 1080 px for a 540 px row; a null
            // carDetails gives a null link.
            val imageLink = carDetails?.buildImageUrl(
                angle = imageAngle,
                width = holder.itemView.width * 2
            )

            // With no car details or no URL, any previous image is cleared.
            if (imageLink == null) Glide.with(imageView).clear(imageView)
            // The image cross-fades in over 300 ms and is cached on disk in both original and
            // decoded form.
            imageLink?.let {
                Glide.with(imageView)
                    .load(it)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }
        }
    }


    /**
     * Shows or hides the group; while the image is shown the group stays hidden
     */
    fun setGroupEnabled(enabled: Boolean) {
        // groupEnabled is stored so that a later setImageVisible(false) can restore the group;
        // enabling while the image is shown leaves the visibility untouched.
        val group = itemView.findViewById<ViewGroup>(ViewIds.item_car_pair_CL)
        groupEnabled = enabled

        if (!enabled) {
            group.visibility = View.GONE
        } else if (!imageShown) {
            group.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the paired image and hides the pair group, or hides the image and shows the group only
     * when groupEnabled is true; for example, setGroupEnabled(false) followed by
     * setImageVisible(false) leaves both hidden.
     */
    fun setImageVisible(visible: Boolean) {
        val group = itemView.findViewById<ViewGroup>(ViewIds.item_car_pair_CL)
        imageShown = visible
        itemView.findViewById<ImageView>(ViewIds.item_car_paired_IV).visibility =
            if (imageShown) View.VISIBLE else View.GONE

        if (!imageShown && groupEnabled) {
            group.visibility = View.VISIBLE
        } else {
            group.visibility = View.GONE
        }
    }

}
