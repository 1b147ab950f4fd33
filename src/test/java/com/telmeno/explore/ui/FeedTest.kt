/*
 * Runs the feed tab through Robolectric against Backend.server, and every test starts from
 * startFeed so a returning user sees the first page of five posts. Small extension helpers read
 * the state back out of the views: posts flattens the adapter's cells into titles, and texts
 * collects every TextView's text under a view. tapRow and openPost scroll, wait with App.await and
 * then click, in that order, because a row has no view until the list lays it out. The assertions
 * rest on these helpers and on the MicroMomentViewModel, so a change to a layout id or to how
 * FeedCellAdapter groups posts into cells reaches every test.
 */
package com.telmeno.explore.ui

import android.content.Intent
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.telmeno.explore.R
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.App.type
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.configurator.ConfiguratorFragment
import com.telmeno.explore.ui.feed.FeedCellAdapter
import com.telmeno.explore.ui.feed.MicroMomentDetailsFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.MicroMomentViewModel
import network.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The feed tab, driven from MainActivity on the backend stand-in's posts: the filter panel, a
 * post's details with its bookmark, completion, related posts and calls to action, the gallery and
 * the video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedTest {
    private fun MainActivity.feed() = findViewById<RecyclerView>(R.id.feed_list_RV)

    /**
     * Titles in the order the adapter lists them. A cell may hold several posts, so flattening
     * counts posts rather than rows; startFeed's wait for five therefore means five posts.
     */
    private fun MainActivity.posts(): List<String> =
        (feed().adapter as FeedCellAdapter).items.flatMap { it.microMomentsForCell }.map { it.getTitle() }

    /**
     * ViewModelProvider scoped to the activity returns the same MicroMomentViewModel instance for
     * that activity on every call.
     */
    private fun MainActivity.microMoments() = ViewModelProvider(this)[MicroMomentViewModel::class.java]

    /**
     * Walks the tree depth first: a ViewGroup contributes its children's texts in child order, and
     * any other view contributes its text only if it is a TextView. A layout with no TextView
     * gives an empty list.
     */
    private fun View.texts(): List<CharSequence> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text)

    /** The feed, once its loading screen has faded over its first page of posts. */
    private fun startFeed(): MainActivity {
        // Called before launch so the launched app starts as a returning user and reaches the tabs
        // that awaitTabs waits for.
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        // Waits on two conditions: the loading layout fully faded to alpha 0, and five posts in
        // the adapter. Checking the count alone would let later taps run while the loading screen
        // still shows.
        App.await("the feed's posts") { activity.findViewById<View>(R.id.layout_loading).alpha == 0f && activity.posts().size == 5 }
        return activity
    }

    /** Taps the row of the list showing the given text, scrolled into view. */
    private fun RecyclerView.tapRow(text: String, position: Int) {
        // scrollToPosition only requests a layout, so the row's view exists only after the list
        // lays out; the wait covers that before searching the children.
        scrollToPosition(position)
        App.await("the row $text") { (0 until childCount).any { text in getChildAt(it).texts() } }
        (0 until childCount).map(::getChildAt).first { text in it.texts() }.performClick()
    }

    private fun MainActivity.openPost(title: String) {
        // posts() indexes posts, not cells, so the position is only a hint that brings the row
        // near; tapRow still picks the row by its text.
        feed().tapRow(title, posts().indexOf(title))
        // Checking the title as well as the fragment type ties the wait to this post rather than
        // to any details screen.
        App.await("the post $title") {
            top() is MicroMomentDetailsFragment && findViewById<TextView>(R.id.microMomentDetailsFragment_textView_title)?.text == title
        }
    }

    @Test
    fun theFeedFilteredToATagShowsOnlyItsPostsAndAnEmptyResultTheEmptyState() {
        val activity = startFeed()
        // Opens the filter panel. Its tag list fills asynchronously, so the wait for its three
        // items must come before any tap.
        activity.tap(R.id.feed_filter_selected_category_wrapper_LL)
        val tags = activity.findViewById<RecyclerView>(R.id.tagsRV)
        App.await("the filter's tags") { (tags.adapter?.itemCount ?: 0) == 3 }
        // A tag takes effect as soon as it is tapped, with no show-results tap: the feed narrows
        // to the one post tagged News.
        tags.tapRow("News", 1)
        App.await("the tag's posts") { activity.posts() == listOf("New colours") }
        // A non-empty result keeps the empty layout hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_empty).visibility)

        // Tapping the same tag again deselects it, so more than one post returns.
        tags.tapRow("News", 1)
        App.await("every post again") { activity.posts().size > 1 }
        // Events matches no post, so the list empties and the empty layout becomes visible.
        tags.tapRow("Events", 2)
        App.await("the empty state") { activity.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE }
        assertTrue(activity.posts().isEmpty())
    }

    @Test
    fun aCategoryAndTwoTagsChosenShowResultsClosesThePanelOnTheirPostsAndClearAllBringsEveryPostBack() {
        val activity = startFeed()
        activity.tap(R.id.feed_filter_selected_category_wrapper_LL)
        // filterContent is the show-results control. The panel counts as open once that control is
        // visible at full alpha and both lists hold three rows.
        val showResults = activity.findViewById<View>(R.id.filterContent)
        val categories = activity.findViewById<RecyclerView>(R.id.forYouRV)
        val tags = activity.findViewById<RecyclerView>(R.id.tagsRV)
        App.await("the open panel with show results") {
            showResults.visibility == View.VISIBLE && showResults.alpha == 1f && categories.adapter?.itemCount == 3 && tags.adapter?.itemCount == 3
        }
        // One category plus two tags. The expected result is the two posts that match this
        // combination, in feed order.
        categories.tapRow("Telmeno 1", 1)
        tags.tapRow("How to", 0)
        tags.tapRow("News", 1)
        // Tapping show results closes the panel. Its scroll view collapses to height 0, and the
        // clear-all label appears at full alpha.
        activity.tap(R.id.filterContent)
        val clearAll = activity.findViewById<TextView>(R.id.clearAllTagsTV)
        App.await("the closed panel over the matching posts") {
            showResults.visibility == View.GONE && activity.findViewById<View>(R.id.feed_filter_nested_scrollview).height == 0 &&
                activity.posts() == listOf("Charge at home", "New colours") && clearAll.alpha == 1f && clearAll.text == "Clear all"
        }
        // clearFiltersRL drops every selection and brings back all five posts.
        activity.tap(R.id.clearFiltersRL)
        App.await("every post again") { activity.posts().size == 5 }
    }

    @Test
    fun anOpenedPostIsBookmarkedFoundAmongTheBookmarksUnbookmarkedAndReportedCompleted() {
        val activity = startFeed()
        // Winter range is the post with id mm-2, as the bookmark and completion checks below rely
        // on.
        activity.openPost("Winter range")
        assertEquals("Cold reduces range.", activity.findViewById<TextView>(R.id.microMomentDetailsFragment_textView_body).text)
        val related = activity.findViewById<RecyclerView>(R.id.microMomentDetailsFragment_recyclerview_related)
        App.await("related posts") { (related.adapter?.itemCount ?: 0) > 0 }

        // The LiveData is fetched once before the taps, so its value can be polled as the bookmark
        // changes.
        val bookmarks = activity.microMoments().getBookmarkedMoments()
        // The bookmark button toggles: the first tap makes mm-2 the only bookmark, and the second
        // removes it.
        activity.tap(R.id.microMomentDetailsFragment_button_bookmark)
        App.await("the post among the bookmarks") { bookmarks.value?.data?.map { it.getId() } == listOf("mm-2") }
        activity.tap(R.id.microMomentDetailsFragment_button_bookmark)
        App.await("no bookmarks") { bookmarks.value?.data?.isEmpty() == true }

        // getMicroMoment answers through a callback. A null post leaves completed null, so the
        // wait below then times out instead of passing.
        var completed: Boolean? = null
        activity.microMoments().getMicroMoment("mm-2") { completed = it?.isCompleted() }
        App.await("the post's state") { completed != null }
        // Only opening the post can have marked it completed, since nothing above taps a
        // completion control.
        assertTrue("opening the post reported it completed", completed!!)
    }

    @Test
    fun eachCallToActionOpensItsScreen() {
        // Installs a browser so the link that leaves the app has an activity to resolve to.
        App.browserInstalled()
        val activity = startFeed()
        // Each case opens the post, taps its call-to-action button, waits for opened, runs use on
        // what opened, then backs out to the bare tabs so the next case starts from the feed.
        fun callToAction(post: String, use: () -> Unit = {}, opened: () -> Boolean) {
            activity.openPost(post)
            activity.tap(R.id.button_cta)
            App.await("what $post's call to action opens", done = opened)
            use()
            // A call to action that pushes a screen leaves two levels to pop, the screen and the
            // post. One that starts another activity leaves the post on top, so only one level is
            // popped.
            activity.goBack(if (activity.top() is MicroMomentDetailsFragment) 1 else 2)
            App.await("the feed again") { activity.top() == null }
        }
        // The support form: the fields are filled and sent, then the check requires exactly one
        // new request at Backend.server carrying the typed email.
        callToAction("Charge at home", use = {
            // Send is tapped where the form shows it: a screen over the form would take the tap.
            val before = Backend.server.supportRequests.size
            activity.type(R.id.textFirstName, "Ada")
            activity.type(R.id.textLastName, "Lovelace")
            activity.type(R.id.textEmail, "ada@example.com")
            activity.type(R.id.textMessage, "Home charging?")
            val send = activity.findViewById<View>(R.id.layoutSend).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
            App.settle(500)
            val at = IntArray(2).also(send::getLocationInWindow).let { PointF(it[0] + send.width / 2f, it[1] + send.height / 2f) }
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                // A down and an up at the same window point make a real tap, so whichever view is
                // topmost there receives it, unlike performClick on the button.
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.x, at.y, 0))
            }
            App.await("the form sent") { Backend.server.supportRequests.drop(before).singleOrNull()?.get("email") == "ada@example.com" }
        }) { activity.top() is SupportFragment }
        // A configurator call to action opens ConfiguratorFragment on the URL the post carries.
        callToAction("Winter range") { (activity.top() as? ConfiguratorFragment)?.configuratorUrl == "https://configurator.example/conf-2-long" }
        // A web call to action loads a page under Backend.server's web path. The path is derived
        // by dropping the /graphql suffix from the server URL.
        callToAction("Winter tyres") {
            activity.top() is WebViewFragment && activity.top()!!.view?.let { shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl } == "${Backend.server.url.removeSuffix("/graphql")}/web/tyres.html"
        }
        // A link call to action leaves the app with an ACTION_VIEW intent for its URL.
        callToAction("Child seats") {
            shadowOf(activity).nextStartedActivity?.let { it.action == Intent.ACTION_VIEW && it.dataString == "https://docs.example/child-seats" } == true
        }
    }

    @Test
    fun aGalleryShowsItsImagesAndAVideoPlaysFromTheBackend() {
        val activity = startFeed()
        val feed = activity.feed()
        // Finds the gallery post's row by its text, as tapRow does, but clicks the first page of
        // its ViewPager instead of the row.
        feed.scrollToPosition(activity.posts().indexOf("New colours"))
        App.await("the gallery") { (0 until feed.childCount).any { "New colours" in feed.getChildAt(it).texts() } }
        val pager = (0 until feed.childCount).map(feed::getChildAt).first { "New colours" in it.texts() }
            .findViewById<ViewPager>(R.id.listItem_microMoment_gallery_viewPager)
        // Robolectric records started activities without launching them. The gallery intent is
        // therefore captured here and replayed into a freshly built ImageGalleryActivity.
        pager.getChildAt(0).performClick()
        var gallery: Intent? = null
        App.await("the gallery's images") { shadowOf(activity).nextStartedActivity?.also { gallery = it } != null }
        val images = Robolectric.buildActivity(ImageGalleryActivity::class.java, gallery).setup().get()
        // Two pages: the gallery shows both images of New colours.
        assertEquals(2, images.findViewById<ViewPager>(R.id.galleryViewPager).adapter!!.count)

        // Child seats carries a video. Tapping play starts the inline player on the post's clip
        // URL with playWhenReady set.
        activity.openPost("Child seats")
        activity.tap(R.id.videoPlay)
        val inline = activity.findViewById<PlayerView>(R.id.microMomentDetailsFragment_playerView).player!!
        assertEquals(Uri.parse("https://media.example/child-seats.mp4"), inline.currentMediaItem!!.playbackProperties!!.uri)
        assertTrue(inline.playWhenReady)
        // Full screen passes the same URL to another activity in the VID_URL extra.
        activity.tap(R.id.exo_fullscreen)
        val video = shadowOf(activity).nextStartedActivity
        assertEquals("https://media.example/child-seats.mp4", video.getStringExtra("VID_URL"))
        // The same screen on the clip that the backend stand-in serves on loopback.
        val served = Intent(video).putExtra("VID_URL", Backend.server.url.removeSuffix("/graphql") + "/web/child-seats.mp4")
        // The copied intent keeps the original's component and extras, except that VID_URL now
        // points to a clip Backend.server serves.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, served).setup().get()
            .findViewById<PlayerView>(R.id.playerView).player!!
        // READY together with isPlaying means the clip loaded and playback is running, not only
        // requested.
        App.await("the video playing full screen") { player.playbackState == Player.STATE_READY && player.isPlaying }
    }
}
