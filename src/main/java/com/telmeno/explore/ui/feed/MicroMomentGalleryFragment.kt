/*
 * Full-screen image pager for the micro moment stored as selectedMicroMoment in an activity-scoped
 * view model. newInstance writes the start page and a details flag into the arguments. onCreate
 * reads the moment and the flag, and onCreateView finds the pager and indicator. onViewCreated
 * picks the URLs, fills the pager, jumps to the start page and asks the view model to complete the
 * moment if it is not yet complete. GalleryPagerAdapter inflates one page per URL and loads it
 * with Glide.
 */
package com.telmeno.explore.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.ui.views.StyleableViewPagerIndicator
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.model.toImageUrl
import com.telmeno.explore.viewmodels.MicroMomentViewModel

class MicroMomentGalleryFragment : FeedItemFragmentBase() {
    // UI elements
    private lateinit var viewPager: ViewPager
    private lateinit var indicator: StyleableViewPagerIndicator

    // View Models
    private lateinit var microMomentVM: MicroMomentViewModel

    private var microMoment: MicroMoment? = null
    private var isDetailsGallery = false

    companion object {
        fun newInstance(position: Int, isDetailsGallery: Boolean = false): MicroMomentGalleryFragment {
            val args = Bundle().apply{
                putInt("GALLERY_POS", position)
                putBoolean("IS_DETAILS_GALLERY", isDetailsGallery)
            }

            return MicroMomentGalleryFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receive the ViewModel
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        // Scoping to the activity gives this fragment the same view model instance as other
        // fragments of that activity.
        microMomentVM = viewModelProvider.get(MicroMomentViewModel::class.java)
        // Read once here, so a later reassignment of the selection does not reach this fragment.
        microMoment = microMomentVM.selectedMicroMoment

        isDetailsGallery = arguments?.getBoolean("IS_DETAILS_GALLERY") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_gallery, container, false)
        viewPager = view.findViewById(R.id.galleryFragment_viewPager)
        indicator = view.findViewById(R.id.galleryFragment_indicator)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fill ViewPager here
        microMoment?.let {
            val images = if (isDetailsGallery)
                // Items whose toImageUrl is null are filtered out first, so the !! in map only
                // runs on items that passed the filter.
                it.getArticleGalleryMediaUrls() else it.getGalleryItems().filter { it.toImageUrl() != null }.map { it.toImageUrl()!! }

            // No descriptions are passed, so the description text on every page is empty.
            viewPager.adapter = GalleryPagerAdapter(images)
            indicator.setupWithViewPager(viewPager)
            // Bundle.getInt returns 0 for a missing key, so the fallback only applies when there
            // are no arguments at all.
            viewPager.currentItem = arguments?.getInt("GALLERY_POS") ?: 0

            // Update the complete state of MM if it hasn't been completed yet...
            if (!it.isCompleted()) {
                microMomentVM.completeMicroMoment(microMoment?.getId() ?: "")
            }
        }
    }

    // Used for the gallery to swipe between images
    class GalleryPagerAdapter(private val galleryUrls: List<String>,
                              private val descriptions : List<String>? = null)
        : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so each key matches only
            // its own view.
            return view == obj
        }

        override fun getCount(): Int {
            return galleryUrls.count()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var url = galleryUrls.getOrNull(position) ?: ""
            var description = descriptions?.getOrNull(position) ?: ""
            if(url.startsWith("//"))
                url = "https:" + url

            // The page is inflated unattached and added below, because PagerAdapter expects
            // instantiateItem to add its page to the container.
            val layout = LayoutInflater.from(container.context).inflate(
                R.layout.page_fragment_gallery,
                container,
                false
            )
            val imageView = layout.findViewById<ImageView>(ViewIds.galleryPage_image_IV)
            layout.findViewById<TextView>(ViewIds.galleryPage_description_TV).text = description
            // Uses a 300 ms cross-fade and the ALL disk cache strategy, which keeps both the
            // source image and the transformed image.
            Glide.with(layout).load(url)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)

            container.addView(layout)

            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the same view that instantiateItem added and returned as its key.
            container.removeView(obj as View)
        }
    }
}
