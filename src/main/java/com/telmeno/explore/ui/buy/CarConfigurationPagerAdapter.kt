/*
 * Supplies pages for a ViewPager, one per car configuration, each with an image, text and an
 * optional tappable row. Callers replace configs; because getItemPosition always reports
 * POSITION_NONE, a data change makes the pager rebuild every page instead of reusing old ones.
 * Each page view is itself the key object returned by instantiateItem and later removed in
 * destroyItem. After first layout, ImageLayoutListener shifts and scales a page's image once,
 * using the image's measured width.
 */
package com.telmeno.explore.ui.buy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.setVisible
import diagnostics.Logger2
import fragment.CarConfigurationDetails

class CarConfigurationPagerAdapter(private val onBaseConfigClicked: (CarConfigurationDetails) -> Unit): PagerAdapter() {

    /**
     * Replaced as a whole by the caller; getCount and instantiateItem read it directly.
     */
    var configs: List<CarConfigurationDetails> = listOf()

    /**
     * Only the first two positions have their own drawable; later positions reuse the first one.
     */
    private val imageResIds = listOf(R.drawable.ps2_buy, R.drawable.ps1_buy)

    /**
     * POSITION_NONE tells the ViewPager that every page is stale, so all pages are destroyed and
     * instantiated again on the next data change.
     */
    override fun getItemPosition(view: Any): Int {
        Logger2.log("Get item position")
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private fun dispatchConfigClick(item: CarConfigurationDetails) {
        onBaseConfigClicked(item)
    }

    override fun getCount(): Int {
        return configs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Logger2.log("Instantiate item for position $position")
        val item = configs[position]

        val view = LayoutInflater.from(container.context).inflate(R.layout.item_car_configuration, container, false)
        // A disabled configuration hides its row, and only an enabled one gets a click handler, so
        // hidden rows never dispatch.
        view.findViewById<RelativeLayout>(ViewIds.row_car_config_RL).setVisible(item.enabled)
        if (item.enabled) {
            view.findViewById<RelativeLayout>(ViewIds.row_car_config_RL).setOnClickListener { dispatchConfigClick(item) }
        }
        // Disabling clipping lets the scaled and shifted image draw past its page and the
        // container's padding.
        container.clipChildren = false
        container.clipToPadding = false

        // With three configs, positions 0 and 1 get their own drawables and position 2 falls back
        // to imageResIds[0].
        val imgResId = if (position <= imageResIds.size-1) {
            imageResIds[position]
        } else {
            imageResIds[0]
        }
        val productImgView = view.findViewById<ImageView>(ViewIds.row_config_imageView)
        Glide.with(view.context)
                .load(imgResId)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(productImgView)

        productImgView.viewTreeObserver.addOnGlobalLayoutListener(ImageLayoutListener(productImgView, position, view))

        // With three configs, position 1 is tagged "leftSmall", position 2 "rightBig" and position
        // 0 "leftBig"; with one config, position 0 equals size-1 and becomes "rightBig".
        productImgView.tag = if (position == configs.size-2) {
            "leftSmall"
        } else if (position == configs.size-1) {
            "rightBig"
        } else {
            "leftBig"
        }

        view.findViewById<TextView>(ViewIds.row_config_title_TV).text = item.title
        view.findViewById<TextView>(ViewIds.row_config_body_TV).text = item.body
        view.findViewById<TextView>(ViewIds.row_config_cta_TV).text = item.configurationCtaText
        view.findViewById<TextView>(ViewIds.row_config_sub_title_TV).run {
            text = item.subTitle
            // The subtitle view is shown only when the text is neither null nor blank.
            setVisible(item.subTitle.isNullOrBlank().not())
        }


        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun doNothing(none:String){
        return
    }

    /**
     * Layout must have happened before width is known, so the transform is applied from the first
     * global layout callback.
     */
    class ImageLayoutListener(private val view: View, private val position: Int, private val itemView: View): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed at once so the transform is applied only one time, not on every later layout
            // pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            if (position == 0) {
                itemView.findViewById<ImageView>(ViewIds.row_config_imageView).run {
                    // For a 400px-wide image, position 0 shifts left by 80px at 1.5x scale; every
                    // other position shifts left by 100px at 1.1x.
                    translationX = -width * 0.2f
                    scaleX = 1.5f
                    scaleY = 1.5f
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.row_config_imageView).run {
                    translationX = -width * 0.25f
                    scaleX = 1.1f
                    scaleY = 1.1f
                }
            }
        }
    }
}
