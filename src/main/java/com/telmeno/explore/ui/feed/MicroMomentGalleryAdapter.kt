/*
 * Supplies the pages of a ViewPager that shows one micro moment's gallery, one page per gallery
 * item. instantiateItem inflates a page, fills its title and image, attaches it to the container
 * and returns the page view itself as the page key. Because the key is the view, isViewFromObject
 * compares the two directly and destroyItem removes that same view. A tap on a page passes the
 * container, the moment and the page position to the click listener.
 */
package com.telmeno.explore.ui.feed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.GalleryItem
import com.telmeno.explore.model.MicroMoment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MicroMomentGalleryAdapter(private val microMoment: MicroMoment,
                                private val galleryItems: List<GalleryItem>,
                                private val microMomentClickListener: MicroMomentClickListener,
                                statisticsManager: StatisticsManager)
    : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key handed back by instantiateItem is the page view, so this cast holds for keys
        // this adapter created.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return galleryItems.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = inflater.inflate(R.layout.page_item_moment_gallery, container, false)

        val imageView = layout.findViewById<ImageView>(R.id.listItem_microMoment_galleryPage_imageView)
        val textView = layout.findViewById<TextView>(R.id.listItem_microMoment_galleryPage_textView)
        val item = galleryItems[position]

        textView.text = item.title
        // Each page is freshly inflated, so hiding a blank title needs no matching reset to
        // VISIBLE.
        if (item.title.isBlank())
            textView.visibility = View.GONE
        var imageUrl = item.url
        // Images bypass Glide's disk cache and fade in over 300 ms.
        Glide.with(layout.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(imageView)

        layout.setOnClickListener {
            microMomentClickListener.onGalleryItemClick(container, microMoment, position)
        }
        // PagerAdapter expects the adapter itself to attach the page to the container before
        // returning its key.
        container.addView(layout)
        return layout
    }


}
