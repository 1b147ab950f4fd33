/*
 * Plays one video full screen with ExoPlayer, using the URL in the "VID_URL" string extra.
 * onCreate styles the window, wires the close layout and schedules the controls to hide.
 * onPostCreate then builds the player, attaches it to the PlayerView and prepares it. The player
 * field is shared by every lifecycle callback: onPause and back presses stop playback, onResume
 * restarts it, and onDestroy releases it.
 */
package com.telmeno.explore.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import androidx.core.content.ContextCompat

class VideoPlayerActivity : AppCompatActivity(), Player.EventListener {

    /**
     * Null until onPostCreate and again after onDestroy, which is why every access uses a safe
     * call.
     */
    private var player: SimpleExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    private val hideSystemUiTask = Runnable {
        applyImmersiveFlags()
    }

    private val hideActionBarTask = Runnable {
        hideActionBar()
    }

    private val autoHideTask = Runnable {
        hideControls()
    }

    /**
     * Removing before posting keeps only one pending auto-hide, so repeated calls restart the
     * countdown instead of stacking.
     */
    private fun scheduleAutoHide(delayMs: Int) {
        handler.removeCallbacks(autoHideTask)
        handler.postDelayed(autoHideTask, delayMs.toLong())
    }

    private fun hideControls() {
        supportActionBar?.hide()
        handler.removeCallbacks(hideActionBarTask)
        // The action bar hides at once, and the immersive flags follow 300 ms later.
        handler.postDelayed(hideSystemUiTask, 300)
    }

    private fun pausePlayer() {
        findViewById<PlayerView>(ViewIds.playerView).onPause()
        player?.playWhenReady = false
    }

    private fun initPlayer() {
        val videoUri = MediaItem.fromUri(Uri.parse(intent.extras?.getString("VID_URL")))

        player = SimpleExoPlayer.Builder(this@VideoPlayerActivity).build()
        player?.setMediaItem(videoUri)
        player?.addListener(this@VideoPlayerActivity)
        player?.playWhenReady = true

        findViewById<PlayerView>(ViewIds.playerView).setPlayer(player)

        // The controller reports a View visibility value, and View.VISIBLE (0) gives alpha 1, so
        // the close layout is fully shown while the controls are.
        findViewById<PlayerView>(ViewIds.playerView).setControllerVisibilityListener {
            findViewById<RelativeLayout>(ViewIds.closeLayout).animate()
                .alpha(1f - it)
                .start()
        }

        // Preparing comes last, after the listener and the view are attached, so both see the
        // state changes that preparing produces.
        player?.prepare()
    }

    private fun applyImmersiveFlags() {
        findViewById<PlayerView>(ViewIds.playerView).systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        pausePlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black_graphite)
        // The task runs 2000 ms later, after setContentView has completed, so the views it looks
        // up already exist.
        scheduleAutoHide(delayMs = 2000)
        setContentView(R.layout.activity_video_player)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<RelativeLayout>(ViewIds.closeLayout).setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }


    /**
     * Runs after onStart and before onResume, so the player already exists when onResume first
     * sets playWhenReady.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initPlayer()
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        player?.removeListener(this@VideoPlayerActivity)
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object
}
