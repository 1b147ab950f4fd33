/*
 * Shows one micro moment in full: a header image or inline video, title, body, an optional
 * call-to-action button, a bookmark toggle, an image gallery and a list of related moments. The
 * moment comes from the activity-scoped MicroMomentViewModel in onCreate. The views looked up in
 * onCreateView are filled in onViewCreated and bindMicroMoment. When SharedViewProperties arrive
 * in the arguments, the root view flies in from a recorded rectangle and shrinks back to it on
 * close; without them the header is sized directly and closing only navigates back. Playback
 * switches between the header image and an ExoPlayer view through animateToVideo, stopPlayback
 * runs before navigation or leaving the screen, and the player is released in onDestroyView.
 */
package com.telmeno.explore.ui.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.marginTop
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.model.GalleryItem
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.ImageGalleryActivity
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.VideoPlayerActivity
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.SharedViewProperties
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.configurator.ConfiguratorFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.MicroMomentViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import app.dates.AnimationHelper
import app.dates.AppUtils
import diagnostics.Logger2
import java.lang.ref.WeakReference

/**
 * Detail screen for the selected micro moment. It receives gallery clicks as a
 * MicroMomentClickListener, player state changes as a Player.EventListener, and disconnect
 * requests as a PairingController.
 */
class MicroMomentDetailsFragment : Fragment(),
    MicroMomentClickListener,
    Player.EventListener,
    PairingController {
    /**
     * Only written into the saved state bundle; no code here sets it to true.
     */
    private var isShowingVideo: Boolean = false
    private lateinit var relatedAdapter: RelatedMomentsAdapter
    /**
     * True from the first press of the play button until playback ends or the view is destroyed.
     * While it is true, bindMicroMoment skips player setup, onPause stops playback, and
     * animateClose swaps the player back to the image.
     */
    private var isVideoStarted: Boolean = false
    /**
     * Source rectangle of the tapped item. Null selects the non-animated open and close paths.
     */
    private var sharedProps: SharedViewProperties? = null
    /**
     * Snapshot of the view model's selected moment, taken once in onCreate. Later changes to the
     * selection do not affect this instance.
     */
    private var microMoment: MicroMoment? = null
    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val microMomentViewModel: MicroMomentViewModel by activityViewModels()
    private var player: SimpleExoPlayer? = null
    /**
     * Measured root height, recorded during the entrance animation.
     */
    private var viewportHeight: Int = 0
    private var collapsedOffset: Int = 0
    /**
     * Latest AppBarLayout vertical offset. It is 0 only while the bar is fully expanded, which
     * onScrollTouch requires before a pull-down can close the screen.
     */
    private var appBarOffset: Int = 0
    /**
     * Y position of the last ACTION_DOWN. Later moves are measured against it to detect a downward
     * pull.
     */
    private var touchStartY: Float = 0.0f
    private var isDragging: Boolean = false
    /**
     * Last positive status bar inset seen by applyTopInset.
     */
    private var topInset: Int = 0
    /**
     * Close button's layout top margin, captured before any inset is applied. Each inset dispatch
     * adds to this base, so repeated dispatches do not stack margins.
     */
    private var closeBaseTopMargin = 0
    /**
     * Expanded header height, used as one end of the image/video height animation in
     * animateToVideo.
     */
    private var imageHeight: Int = 0
    private var playerOffset: Int = 0

    private lateinit var rootView: View
    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView
    private lateinit var ctaButton: LinearLayout
    private lateinit var bookmarkButton: TextView
    private lateinit var relatedTitleTextView: TextView
    private lateinit var relatedRecyclerView: RecyclerView

    /**
     * Held weakly so the fragment does not keep the host activity alive. Every use goes through
     * get() and is skipped if the activity is gone.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager


    /**
     * Runs after onCreateView has set rootView and the lateinit views, which the listeners below
     * rely on.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing or non-matching arguments leave sharedProps null and select the plain,
        // non-animated path.
        sharedProps = arguments?.getSerializable("SHARED_VIEW_PROPS") as? SharedViewProperties
        // Shows the drawable already held by the view model, so the header has content before any
        // network load.
        requireView().findViewById<ImageView>(R.id.details_header_IV)
            .setImageDrawable(microMomentViewModel.drawable)
        applyWindowInsets()
        // With shared props, the entrance animation loads related moments when it ends. Without
        // them, the header gets its fixed height, the image is loaded with Glide, and related
        // moments are fetched at once.
        sharedProps?.let { props ->
                animateEntrance(props)
            } ?: run {
                val imageView = requireView().findViewById<ImageView>(R.id.details_header_IV)
                // Records the same dimension that animateEntrance records in the shared path, so
                // animateToVideo has a header height in both paths.
                imageHeight = resources.getDimension(R.dimen.height_image_details).toInt()
                imageView.layoutParams.height =
                    resources.getDimension(R.dimen.height_image_details).toInt()
                imageView.requestLayout()
                // Uses a 300 ms cross-fade and caches both source and transformed images on disk.
                Glide.with(rootView)
                    .load(microMoment?.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            loadRelatedMicroMoments()
        }
        // Fails with a cast exception if the application object is not a TelmenoApplication.
        statisticsManager =
            (activity?.application as TelmenoApplication).statisticsManager

            bookmarkButton.setOnClickListener { onBookmarkClicked(it) }
            // The adapter must exist before any related list arrives; onRelatedLoaded writes
            // straight into it.
            relatedAdapter = RelatedMomentsAdapter(::onRelatedMmClicked, translationViewModel)
            relatedRecyclerView.adapter = relatedAdapter
            requireView().findViewById<ImageButton>(R.id.videoPlay).setOnClickListener { onVideoPlayClicked(it) }
            // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
            translationViewModel.getTranslations().observe(viewLifecycleOwner) {
                onTranslationsReady(it)
            }
            requireView().findViewById<RelativeLayout>(R.id.details_close_IV).setOnClickListener { onCloseClicked(it) }
            // Only records the offset; onScrollTouch reads it to allow close-on-pull only when the
            // bar is fully expanded.
            requireView().findViewById<AppBarLayout>(R.id.microMomentDetailsFragment_appbar)
                .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(
                        appBarLayout,
                        verticalOffset
                    )
                })
            // The handler always returns false, so the scroll view still scrolls normally while
            // drags are tracked.
            requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnTouchListener { v, event ->
                onScrollTouch(v, event)
            }
        // Runs last because it uses bookmarkButton, ctaButton and the player view, which must
        // already be found.
        bindMicroMoment()
    }

    /**
     * Swaps the header between image and video with two parallel 300 ms steps. The app bar height
     * animates from start to end while the visible view fades out; the other view fades in after
     * that fade ends. With animate true (image to video), the height starts at imageHeight plus
     * the top padding of the back layout and ends at the header dimension. For example,
     * imageHeight 600 and padding 40 give 640 down to 600. With animate false (video to image), it
     * starts at the dimension plus the padding and ends at imageHeight.
     */
    private fun animateToVideo(animate: Boolean) {
        val startHeight =
            (if (animate) imageHeight
            else resources.getDimension(R.dimen.height_image_details).toInt()) + requireView().findViewById<RelativeLayout>(R.id.microMomentDetailsFragment_textView_back).paddingTop
        val endHeight =
            if (animate) resources.getDimension(R.dimen.height_image_details).toInt() else imageHeight

        val appBar =
            requireView().findViewById<AppBarLayout>(R.id.microMomentDetailsFragment_appbar)
        val animator =
            ValueAnimator.ofInt(startHeight, endHeight)
            animator.duration = 300 // ms
            // Each frame writes the animated value into the app bar's layout height.
            animator.addUpdateListener { valueAnimator ->
                updateAppBarHeight(
                    appBar,
                    valueAnimator
                )
            }

        val imageView = requireView().findViewById<ImageView>(R.id.details_header_IV)
        val playerView = requireView().findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView)
        // Animate before resizing
        if (animate) {
            // Fade out image before resizing
            imageView?.animate()?.alpha(0f)?.setDuration(300)
                ?.withEndAction { showPlayerAfterFade(imageView, playerView, appBar) }?.start()
        } else {
            // Fade out player before resizing
            playerView?.animate()?.alpha(0f)?.setDuration(300)?.withEndAction { showImageAfterFade(imageView, playerView, this, appBar) }?.start()
        }
        // Start resizing animation
        animator.start()
    }

    /**
     * A null app bar makes this a no-op.
     */
    private fun updateAppBarHeight(
        appBar: AppBarLayout?,
        valueAnimator: ValueAnimator
    ) {
        val params =
            appBar?.layoutParams
        params?.height = valueAnimator.animatedValue as Int
        appBar?.requestLayout()
    }

    /**
     * Called at the end of the image fade-out. It hides the image without removing it from layout,
     * reveals the player, expands the app bar and fades the player in over 300 ms.
     */
    private fun showPlayerAfterFade(
        imageView: ImageView?,
        playerView: PlayerView?,
        appBar: AppBarLayout
    ) {
        imageView?.visibility =
            View.INVISIBLE
        playerView?.visibility =
            View.VISIBLE
        appBar.setExpanded(true, true)
        playerView?.animate()?.alpha(1f)?.setDuration(300)?.start()
    }

    /**
     * Called at the end of the player fade-out when playback finishes. It restores the image and
     * the play button so the video can be started again, then expands the bar and fades the image
     * in.
     */
    private fun showImageAfterFade(
        imageView: ImageView?,
        playerView: PlayerView,
        this0: MicroMomentDetailsFragment,
        appBar: AppBarLayout
    ) {
        imageView?.visibility = View.VISIBLE
        playerView.visibility = View.INVISIBLE

        // Looked up through the fragment's current view, which may be null if the view was torn
        // down during the fade; the button update is then skipped.
        val videoPlay: ImageButton? =
            this0.view
                ?.findViewById<ImageButton>(R.id.videoPlay)

        videoPlay?.visibility = View.VISIBLE
        // Start fade-in animation
            appBar.setExpanded(true, true)
            imageView?.animate()?.alpha(1f)?.setDuration(300)?.start()
    }

    /**
     * Requires the host to implement Navigator. Any other context throws a ClassCastException
     * naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            this.navigator = WeakReference(context)
        } else {
            throw ClassCastException(
                java.lang.String.valueOf(context)
                    .toString() + " should implement " + Navigator::class.simpleName
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fragment_details, container, false)

        titleTextView = rootView.findViewById(R.id.microMomentDetailsFragment_textView_title )
        bodyTextView = rootView.findViewById(R.id.microMomentDetailsFragment_textView_body)
        ctaButton = rootView.findViewById(R.id.button_cta)
        bookmarkButton = rootView.findViewById(R.id.microMomentDetailsFragment_button_bookmark)
        relatedTitleTextView = rootView.findViewById(R.id.textView_relatedTitle)
        relatedRecyclerView =
            rootView.findViewById(R.id.microMomentDetailsFragment_recyclerview_related)
        val relatedLayout: ViewGroup = rootView.findViewById(R.id.layout_related)
        // Hidden until bindMicroMoment finds both a CTA URL and text.
        ctaButton.visibility = View.GONE
        return rootView
    }


    /**
     * The caller must set selectedMicroMoment before creating this fragment, as onRelatedMmClicked
     * does; this line reads it only once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        microMoment = microMomentViewModel.selectedMicroMoment
    }

    /**
     * Pauses only after the user has started the video, and clears keep-screen-on through
     * stopPlayback.
     */
    override fun onPause() {
        super.onPause()
        if (isVideoStarted) {
            stopPlayback()
        }
    }

    /**
     * Logs the close with an empty id if no moment was loaded. The player is released and nulled
     * so a recreated view builds a fresh one, and isVideoStarted is cleared so bindMicroMoment
     * sets it up again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val microId =
            microMoment?.getId() ?: ""
        statisticsManager.trackPostAction("post_close", microId)
        player?.release()
        player = null
        isVideoStarted = false
    }


    /**
     * Detects a downward pull on the scroll view to close the screen. ACTION_MOVE sets isDragging
     * only when the finger has moved down more than a sixth of the root height. For example, with
     * a height of 1800 the threshold is 300, and a move from y 200 to 550 (a distance of 350)
     * counts. ACTION_UP then closes only if the app bar offset is 0.
     */
    private fun onScrollTouch(v: View, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Store the initial touch position when the user presses down
                touchStartY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // If dragging down and at the top, trigger close
                if (isDragging && appBarOffset == 0) {
                    sharedProps?.let {
                        animateClose(it)
                    } ?: run {
                        navigator.get()?.goBack()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // If user is dragging down (scrolling up on nested scroll)
                if (touchStartY - event.y < 0) {
                    // Integer division, so the threshold is rounded down.
                    isDragging = Math.abs(touchStartY - event.y) > (rootView.height / 6)
                } else {
                    isDragging = false
                }
            }
        }
        // Never consumes the event.
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_SHOWING_VIDEO", isShowingVideo)
    }

    /**
     * Always reports this controller as active.
     */
    override fun isActive(): Boolean {
        return true
    }


    /**
     * After a shrink animation on the tapped item, logs the view, makes the clicked moment the
     * shared selection, and pushes a new detail fragment with no shared props. The new instance
     * reads that selection in onCreate, so the assignment must happen before newInstance runs.
     */
    private fun onRelatedMmClicked(clickedMm: MicroMoment, view: View) {

        AnimationHelper.createShrinkAnimator(view) {
            statisticsManager.trackMicroMomentView(
                clickedMm,
                this@MicroMomentDetailsFragment,
                false
            )
            microMomentViewModel.selectedMicroMoment = clickedMm
            stopPlayback()
            navigator.get()?.loadFragment(
                newInstance(),
                true, Navigator.TransitionAnimation.NONE,
                true
            )
        }.start()
    }

    /**
     * After a shrink animation, records the rating update and an image view event, stops playback,
     * and opens the full-screen gallery at the tapped position.
     */
    override fun onGalleryItemClick(
        view: View,
        clickedMm: MicroMoment,
        currentGalleryPosition: Int,
    ) {

        AnimationHelper.createShrinkAnimator(view) {
            microMomentViewModel.selectedMicroMoment = clickedMm
            microMomentViewModel.updateMomentRating(clickedMm.getId(), currentGalleryPosition)

            stopPlayback()
            microMomentViewModel.selectedMicroMoment = clickedMm
            statisticsManager.trackPostAction(
                "post_image_view",
                clickedMm.getId()
            )
            val intent = Intent(activity, ImageGalleryActivity::class.java)
            intent.putExtra("IS_DETAILS_GALLERY", true)
            intent.putExtra("VP_POS", currentGalleryPosition)
            // Normalises no URLs here; the gallery receives them exactly as the model returns
            // them.
            intent.putStringArrayListExtra("IMAGE_URLS", ArrayList(clickedMm.getArticleGalleryMediaUrls()))
            // Titles are passed as an empty list.
            intent.putStringArrayListExtra("IMAGE_TITLES", ArrayList())
            startActivity(intent)
        }.start()
    }


    /**
     * Sends the request that matches the current state, then flips the local flag and icon at
     * once. The icon does not wait for the view model call to finish.
     */
    private fun onBookmarkClicked(view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            stopPlayback()
            microMoment?.let {
                if (it.isBookmarked()) microMomentViewModel.unBookmarkMicroMoment(it.getId())
                else microMomentViewModel.bookmarkMicroMoment(it.getId())
                it.setBookmarked(!it.isBookmarked())
                bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(
                    if (it.isBookmarked()) R.drawable.ic_bookmark_filled_24 else R.drawable.ic_bookmark_default_24, 0, 0, 0)
            }
        }.start()
    }

    /**
     * On the first press, hides the play button, logs the event, animates to the video, starts the
     * prepared player and keeps the screen on. isVideoStarted is set after the check, so later
     * presses only keep it true.
     */
    private fun onVideoPlayClicked(v: View) {
        if (!isVideoStarted) {
            v.visibility = View.INVISIBLE

            // If the moment is null, toString sends the text "null" as the label.
            statisticsManager.trackEvent("App:post", "post_video_play", microMoment?.getId().toString())
            animateToVideo(true)

            player?.playWhenReady = true
            // Cleared again by stopPlayback or by the ended state in onPlayerStateChanged.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
       }
        isVideoStarted = true
    }

    /**
     * The resource argument is ignored; labels are read through translate each time the
     * translations change.
     */
    private fun onTranslationsReady(translations: Resource<*>?) {
        bookmarkButton.text =
            translationViewModel.translate(R.string.details_btn_bookmark_22)
        relatedTitleTextView.text =
            translationViewModel.translate(R.string.details_related_title_22)
    }

    /**
     * Uses the same close path as the pull-down and disconnect: shrink back to the source when
     * shared props exist, otherwise go back at once.
     */
    private fun onCloseClicked(v: View) {
        sharedProps?.let {
            animateClose(it)
        } ?: navigator.get()?.goBack()
    }


    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
      appBarOffset = verticalOffset
    }

    /**
     * Stops video playback and allows the screen to turn off again
     */
    private fun stopPlayback() {
        // Pauses the player view as well as the player, then lets the screen turn off again. It is
        // safe to call when no video was set up, since each step is null-checked.
        view?.findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView)?.onPause()
        player?.playWhenReady = false
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Must run after onCreateView, because it reads the close button from rootView.
     */
    private fun applyWindowInsets() {
        closeBaseTopMargin = rootView.findViewById<View>(R.id.details_close_IV).marginTop
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyTopInset(
                v,
                insets
            )
        }
    }

    private fun applyTopInset(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only a positive top inset is applied. The close button is pushed below the status bar by
        // adding the inset to its original top margin.
        if (insets.systemWindowInsetTop > 0) {
            topInset = insets.systemWindowInsetTop
            val relParams =
                requireView().findViewById<RelativeLayout>(R.id.details_close_IV)
                    .layoutParams as RelativeLayout.LayoutParams
            relParams.setMargins(
                0,
                closeBaseTopMargin + insets.systemWindowInsetTop,
                0,
                relParams.bottomMargin
            )
        }
        return insets
    }

    /**
     * Fills the views from the snapshot moment and does nothing if it is null. Video, CTA,
     * bookmark icon and gallery are each shown or hidden from the moment's flags.
     */
    private fun bindMicroMoment() {
        val microMoment = microMoment ?: return

        titleTextView.text = microMoment.getTitle()
        bodyTextView.text = microMoment.getBody()

        // Skipped once playback has started, so a second bind does not build a second player.
        if (microMoment.hasVideo() && !isVideoStarted) {
            setupVideoPlayer(microMoment)
            requireView().findViewById<ImageButton>(R.id.videoPlay).visibility = View.VISIBLE
        }

        if (microMoment.hasCtaUrlAndText()) {
            requireView().findViewById<TextView>(R.id.cta).text = microMoment.getCtaText()
            ctaButton.visibility = View.VISIBLE
            // Captures this moment, so the button keeps acting on it even if the selection changes
            // later.
            ctaButton.setOnClickListener { onCtaClicked(microMoment, it) }
        } else {
            ctaButton.visibility = View.GONE
        }

        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(
            if (microMoment.isBookmarked()) R.drawable.ic_bookmark_filled_24 else R.drawable.ic_bookmark_default_24,
            0,
            0,
            0
        )
        if (microMoment.getArticleGalleryMediaUrls().isNotEmpty()) {
            // The gallery adapter is attached 500 ms later on the main thread; setupImagePager
            // checks whether the view still exists by then.
            Handler(Looper.getMainLooper()).postDelayed({
                setupImagePager(microMoment)
            }, 500)
        } else {
            requireView().findViewById<LinearLayout>(R.id.microMomentDetailsFragment_layout_gallery).visibility = View.GONE
        }
    }

    /**
     * Stops playback and logs the click, then picks one target in this order: an external browser,
     * the car configurator, the support screen, or an in-app web view. The first flag that matches
     * wins.
     */
    private fun onCtaClicked(
        microMoment: MicroMoment,
        view: View,
    ) {
        stopPlayback()
        statisticsManager.trackPostAction("post_cta", microMoment.getId())
        if (microMoment.isCtaOpenInBrowser()) { // handle Browser clicks
            // A browser intent is only sent when AppUtils reports a custom-tab browser. Otherwise
            // a dialog is shown, and both of its buttons only dismiss it.
            if (context != null && AppUtils.hasCustomTabBrowser(requireContext())) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppUtils.normalizeUrl(microMoment.getCtaUrl()))
                startActivity(intent)
            } else {
                // Handle no browser app found
                DialogBuilder(requireView() as ViewGroup)
                    .setTitleRes(R.string.app_name)
                    .setMessage(translationViewModel.translate(R.string.error_no_default_browser_22))
                    .setPositiveButton(
                        translationViewModel.translate(R.string.general_ok)
                    ) {}
                    .setNegativeButton(
                        translationViewModel.translate(R.string.error_no_default_browser_btn_22)
                    ) {}
                    .show()
            }
        } else if (microMoment.hasCarConfiguratorLink()) {
            // A configurator link always carries its configurator URL.
            navigator.get()?.loadFragment(
                ConfiguratorFragment.newInstance(
                    "",
                    translationViewModel.translate(R.string.car_configurations_title),
                    microMoment.getCarConfiguratorUrl()!!,
                    ""
                ), true
            )
        } else if (microMoment.hasSupportLink()) {
            navigator.get()?.loadFragment(
                SupportFragment.newInstance(), true,
                Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
            )
        } else {
            // Reached only when none of the flags above is set; CTA text and URL are asserted
            // non-null here.
            navigator.get()?.loadFragment(
                WebViewFragment.factory.newInstance(microMoment.getCtaText()!!, microMoment.getCtaUrl()!!),
                true
            )
        }
    }

    /**
     * Builds one GalleryItem per media URL with an empty second field. A URL that normalises to
     * null becomes an empty string rather than being dropped, so pager positions still match the
     * URL list.
     */
    private fun setupImagePager(microMoment: MicroMoment) {
        val galleryItems = ArrayList<GalleryItem>()
        microMoment.getArticleGalleryMediaUrls().forEach { url ->
            val normalizedUrl = AppUtils.normalizeUrl(url) ?: ""
            galleryItems.add(GalleryItem(normalizedUrl, ""))
        }

        // Because of the delayed post, the view may be gone by now. The adapter is only set while
        // a view is present.
        view?.let {
            requireView().findViewById<ViewPager>(R.id.microMomentDetailsFragment_viewPager).adapter =
                MicroMomentGalleryAdapter(microMoment, galleryItems, this, statisticsManager)
            requireView().findViewById<ViewPager>(R.id.microMomentDetailsFragment_viewPager).currentItem =
                0
        }
    }

    /**
     * Fetches related moments by this moment's id and tag ids. Observed on viewLifecycleOwner, so
     * it must run only while the view exists, which holds both right after onViewCreated and at
     * the end of the entrance animation.
     */
    private fun loadRelatedMicroMoments() {
        val microMoment = microMoment ?: return

        microMomentViewModel.fetchRelatedMicroMomentsOnly(microMoment.getId(), microMoment.getTags().map { it.id }.toMutableList()).observe(viewLifecycleOwner) { relatedMoments ->
            onRelatedLoaded(relatedMoments)
        }
    }

    /**
     * Null or empty results leave the adapter as it was. Otherwise the list is replaced in full
     * and the layout animation replays.
     */
    private fun onRelatedLoaded(relatedMoments: List<MicroMoment>?) {
        if (!relatedMoments.isNullOrEmpty()) {
            relatedAdapter.relatedMoments = relatedMoments
            relatedAdapter.notifyDataSetChanged()
            relatedRecyclerView.scheduleLayoutAnimation()
        }
    }

    /**
     * Creates the ExoPlayer for the moment's video URL, registers this fragment for state changes
     * and prepares without playing; onVideoPlayClicked starts it. Any exception during setup is
     * logged and leaves the player null.
     */
    private fun setupVideoPlayer(microMoment: MicroMoment) {
        requireView().findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView).setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        // The fullscreen button sits inside the player view's controller layout.
        requireView().findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView).findViewById<ImageButton>(R.id.exo_fullscreen).setOnClickListener { onFullscreenClicked(microMoment, it) }

        try {
            context?.let {
                player = SimpleExoPlayer.Builder(it).build()
                player?.setMediaItem(MediaItem.fromUri(Uri.parse(microMoment.getVideoUrl())))
                player?.addListener(this)
                player?.prepare()
                requireView().findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView).player = player
            }
        } catch (e: Exception) {
            Logger2.error("Failed to setup video: " + e.localizedMessage)
        }
    }


    /**
     * Pauses the inline video and hands the URL to a separate full-screen activity; the inline
     * player keeps its position.
     */
    private fun onFullscreenClicked(microMoment: MicroMoment, v: View) {
       stopPlayback()
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        intent.putExtra("VID_URL", microMoment.getVideoUrl())
        startActivity(intent)
    }


    /**
     * Runs the shared-element style entrance once layout is known: the root starts at the source
     * position (0 when a coordinate is missing) and slides to 0,0 over 300 ms with deceleration.
     * Related moments load only when the slide ends.
     */
    private fun animateEntrance(sharedViewProperties: SharedViewProperties) {
        val image =
            requireView().findViewById<ImageView>(R.id.details_header_IV)

        // Record the expanded header size once the header image is laid out
        image.doOnPreDraw {
            imageHeight = resources.getDimension(R.dimen.height_image_details).toInt()
            playerOffset = topInset
        }
        // Move the root view from the shared element position to its final place
        rootView.doOnPreDraw {
            viewportHeight = rootView.height
            // For example, a root height of 1800 and an imageHeight of 600 give 1200.
            collapsedOffset = viewportHeight - imageHeight
            rootView.x = sharedViewProperties.fromX?.toFloat() ?: 0f
            rootView.y = sharedViewProperties.fromY?.toFloat() ?: 0f
            rootView.animate()
                .x(0f)
                .y(0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(300)
                .withEndAction { loadRelatedMicroMoments() }
                .start()
        }
    }


    /**
     * Animates the fragment view back to the position and size described by
     * [sharedViewProperties] and navigates back when done.
     *
     * @param sharedViewProperties
     */
    private fun animateClose(sharedViewProperties: SharedViewProperties) {
        val image =
            requireView().findViewById<ImageView>(R.id.details_header_IV)
        // If a video is running, the image is restored and the player removed from layout first,
        // so the shrinking header shows the image.
        if (isVideoStarted) {
            image.alpha = 1f
            image.visibility = View.VISIBLE
            requireView().findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView).visibility = View.GONE
            stopPlayback()
        }

        val decelerateInterpolator = DecelerateInterpolator()
        val backButton =
            requireView().findViewById<RelativeLayout>(R.id.details_close_IV)
        // Close and play buttons are hidden at once so they do not float over the shrinking view.
        backButton.alpha = 0f
        requireView().findViewById<ImageButton>(R.id.videoPlay).alpha = 0f
        requireView().findViewById<AppBarLayout>(R.id.microMomentDetailsFragment_appbar)
            .setExpanded(true, true)

        // move back to initial position
        rootView.animate()
            .y(sharedViewProperties.fromY?.toFloat() ?: 0f)
            .x(sharedViewProperties.fromX?.toFloat() ?: 0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(300)
            .withLayer()
            .start()


        // Five 300 ms decelerating animators start together: root position, width of root and
        // image, the back layout's padding, the collapsing area's top padding, and the heights of
        // image and root. A missing source size animates to 0.
        val widthAnimator =
            ValueAnimator.ofInt(rootView.width, sharedViewProperties.fromWidth ?: 0)
        widthAnimator.interpolator = decelerateInterpolator
        widthAnimator.duration = 300
        widthAnimator.addUpdateListener { valueAnimator ->
            updateImageWidth(
                image,
                valueAnimator
            )
        }
        widthAnimator.start()

        // Starts from the back layout's start padding and goes to 0.
        val heightAnimator2 = ValueAnimator.ofInt(
            requireView().findViewById<RelativeLayout>(R.id.microMomentDetailsFragment_textView_back).paddingStart,
            0
        )
        heightAnimator2.interpolator = decelerateInterpolator
        heightAnimator2.duration = 300
        heightAnimator2.addUpdateListener { valueAnimator -> updateRelatedPadding(valueAnimator) }
        heightAnimator2.start()

        val heightAnimator3 = ValueAnimator.ofInt(
            requireView().findViewById<CollapsingToolbarLayout>(R.id.microMomentDetailsFragment_collapsingArea).paddingTop,
            0
        )
        heightAnimator3.interpolator = decelerateInterpolator
        heightAnimator3.duration = 300
        heightAnimator3.addUpdateListener { valueAnimator -> updateCollapsingPadding(valueAnimator) }
        heightAnimator3.start()

        val heightAnimator = ValueAnimator.ofInt(image.height, sharedViewProperties.fromHeight ?: 0)
        heightAnimator.interpolator = decelerateInterpolator
        heightAnimator.duration = 300
        heightAnimator.addUpdateListener { valueAnimator -> updateImageHeight(image, valueAnimator) }
        heightAnimator.start()

        val heightAnimator4 = ValueAnimator.ofInt(rootView.height, sharedViewProperties.fromHeight ?: 0)
        heightAnimator4.interpolator = decelerateInterpolator
        heightAnimator4.duration = 300
        heightAnimator4.addUpdateListener { valueAnimator -> updateRootHeight(valueAnimator) }
        // Only the root height animator has an end listener: at its end the root is made fully
        // transparent at once and the navigator goes back. This closes the fragment after the 300
        // ms set.
        heightAnimator4.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                rootView.animate()
                    .setDuration(0)
                    .alpha(0f)
                    .withLayer()
                    .start()
                navigator.get()?.goBack()
            }
        })
        heightAnimator4.start()
    }

    /**
     * Applies the animated width to both the root and the header image so they shrink together.
     */
    private fun updateImageWidth(
        image: ImageView,
        valueAnimator: ValueAnimator
    ) {
        rootView.layoutParams.width = valueAnimator.animatedValue as Int
        image.layoutParams.width = valueAnimator.animatedValue as Int
        image.requestLayout()
        rootView.requestLayout()
    }

    /**
     * Sets the same value on left, top and right with a bottom of 0; the view lookup makes it a
     * no-op once the view is gone.
     */
    private fun updateRelatedPadding(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val relatedLayout =
            view?.findViewById<RelativeLayout>(R.id.microMomentDetailsFragment_textView_back)
        relatedLayout?.setPadding(value, value, value, 0)
        relatedLayout?.requestLayout()
    }

    /**
     * Shrinks only the top padding of the collapsing area.
     */
    private fun updateCollapsingPadding(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val collapsingArea =
            view?.findViewById<CollapsingToolbarLayout>(R.id.microMomentDetailsFragment_collapsingArea)
        collapsingArea?.setPadding(0, value, 0, 0)
        collapsingArea?.requestLayout()
    }

    private fun updateImageHeight(image: ImageView, valueAnimator: ValueAnimator) {
        image.layoutParams.height = valueAnimator.animatedValue as Int
        image.requestLayout()
    }

    private fun updateRootHeight(valueAnimator: ValueAnimator) {
        rootView.layoutParams.height = valueAnimator.animatedValue as Int
        rootView.requestLayout()
    }

    /**
     * ExoPlayer calls this for each state change. Idle, buffering and ready are only logged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            1 -> {
                Logger2.debug("Player state idle")
            }
            2 -> {
                Logger2.debug("Player state buffering")
            }
            3 -> {
                Logger2.debug("Player state ready")
            }
            // Playback finished: fade back to the image and show the play button again, rewind to
            // the start paused, and clear isVideoStarted so the next press replays the video.
            // Keep-screen-on is also cleared.
            4 -> {
                Logger2.debug("Player state ended")
                animateToVideo(false)

                player?.playWhenReady = false
                player?.seekTo(0)
                isVideoStarted = false
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Handles a disconnect by closing the screen the same way as the close button.
     */
    override fun disconnect() {
        sharedProps?.let {
            animateClose(it)
        } ?: navigator.get()?.goBack()
    }

    companion object {
        /**
         * Passing null, the default, stores no shared props and gives the non-animated open and
         * close.
         */
        fun newInstance(sharedViewProperties: SharedViewProperties? = null): MicroMomentDetailsFragment {
            val args = Bundle()
            args.putSerializable("SHARED_VIEW_PROPS", sharedViewProperties)
            val fragment = MicroMomentDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * On each resume, if this instance has a moment, reads the view model's current selected
     * moment and asks the view model to mark it complete when it is not completed yet.
     */
    override fun onResume() {
        super.onResume()
        if(microMoment != null) {
            val updatedMoment = microMomentViewModel.getSelectedMoment().value
            if (updatedMoment != null && !updatedMoment.isCompleted()) {
                microMomentViewModel.completeMicroMoment(updatedMoment.getId())
            }
        }
    }
}
