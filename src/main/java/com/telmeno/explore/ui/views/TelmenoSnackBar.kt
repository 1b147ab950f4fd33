/*
 * A snack bar view that slides in and out using the snackBarML motion layout, where progress 0 is
 * hidden and 1 is fully shown. show fills the text, colours, close button and action button from a
 * SnackBarMsg, then runs the motion to its end state. The block given to runOnMotionEnd installs
 * the swipe listener and the auto-hide timer. A main-looper handler holds the pending auto-hide,
 * and it is cleared when a new show starts or a drag begins. The inner touch listener lets the
 * user drag the bar down to set the motion's progress directly.
 */
package com.telmeno.explore.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.dpToPx
import com.telmeno.explore.ui.getContextColor
import com.telmeno.explore.ui.runOnMotionEnd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class TelmenoSnackBar(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    /**
     * Used only for the auto-hide runnable, so removeCallbacksAndMessages(null) cancels just that
     * pending hide.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The message passed to the last show; read by the touch listener and scheduleAutoHide for the
     * autoHide flag and its delay.
     */
    private var message: SnackBarMsg? = null

    init {
        inflate(context, R.layout.view_telmeno_snackbar, this)
    }

    private fun hideLayout(layout: MotionLayout) {
        layout.transitionToStart()
    }

    private fun onCloseClicked(layout: MotionLayout, v: View) {
        layout.transitionToStart()
    }

    /**
     * The action runs in a GlobalScope coroutine, which uses the default dispatcher rather than
     * the main thread. Hiding starts at once without waiting for the action. The non-null
     * assertion holds because this is only wired up when the action is present.
     */
    private fun onActionClicked(layout: MotionLayout, msg: SnackBarMsg, v: View) {
        GlobalScope.launch {
            msg.action!!.actionUnit()
        }
        layout.transitionToStart()
    }

    // Dragging the snack bar down moves it back towards its hidden state.
    @SuppressLint("ClickableViewAccessibility")
    private inner class SnackBarTouchListener : OnTouchListener {

        /**
         * Raw screen y at touch down; moves are measured from here.
         */
        private var downY = 0F
        private val layout = findViewById<MotionLayout>(ViewIds.snackBarML)

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            val yPos = event?.rawY
            when (event?.action?.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancels a pending auto-hide so the bar cannot close while the user is
                    // holding it.
                    handler.removeCallbacksAndMessages(null)
                    downY = yPos ?: 0F
                }
                MotionEvent.ACTION_MOVE -> {
                    val snapBarProgress = layout.progress
                    // Drag only has an effect while the bar is partly or fully shown.
                    if (snapBarProgress <= 0 || snapBarProgress > 1) {
                        return true
                    }
                    val y = event!!.rawY

                    // Upward or zero movement is ignored; only dragging down hides the bar.
                    if (y <= downY) {
                        return true
                    }

                    val yDiff = abs(y - downY)
                    // The drag distance is taken as a fraction of the content height; for example,
                    // a 50 px drag on 200 px content gives 0.25 and progress 0.75.
                    val percentage = yDiff / findViewById<ConstraintLayout>(ViewIds.snackBarContent).height
                    if (percentage < 0 || percentage > 1) {
                        return true
                    }
                    layout.progress = 1 - percentage
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    // Released below halfway, the bar hides; otherwise it snaps back to shown, and
                    // the auto-hide cancelled at touch down is scheduled again.
                    if (layout.progress < 0.5) {
                        layout.transitionToStart()
                    } else {
                        message?.apply {
                            if (this.autoHide) {
                                scheduleAutoHide()
                            }
                        }
                        layout.transitionToEnd()
                    }
                }
            }

            return true
        }
    }

    /**
     * The delay falls back to 3000 ms when there is no message or no delay is set.
     */
    private fun scheduleAutoHide() {
        val layout = findViewById<MotionLayout>(ViewIds.snackBarML)
        handler.postDelayed(Runnable { hideLayout(layout) },
            message?.autoHideAfterMs ?: 3_000)
    }

    fun show(snackBarMsg: SnackBarMsg) {
        message = snackBarMsg
        val titleView = findViewById<TextView>(ViewIds.snackBarTitle)
        val bodyView = findViewById<TextView>(ViewIds.snackBarBody)
        val closeView = findViewById<RelativeLayout>(ViewIds.snackBarClose)
        val layout = findViewById<MotionLayout>(ViewIds.snackBarML)
        val actionView = findViewById<TextView>(ViewIds.snackBarAction)
        val content = findViewById<ConstraintLayout>(ViewIds.snackBarContent)

        titleView.text = snackBarMsg.title
        bodyView.text = snackBarMsg.body

        // A blank title or body is hidden rather than shown empty.
        titleView.isVisible = !snackBarMsg.title.isBlank()
        bodyView.isVisible = !snackBarMsg.body.isBlank()

        // The action button gets a 12 dp end margin beside the close button and 24 dp when the
        // close button is gone.
        if (snackBarMsg.dismissible) {
            closeView.visibility = View.VISIBLE
            (actionView.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                12.dpToPx()
        } else {
            closeView.visibility = View.GONE
            (actionView.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                24.dpToPx()
        }

        closeView.isVisible = snackBarMsg.dismissible
        closeView.isClickable = snackBarMsg.dismissible

        // The click listeners are replaced on every show, so they always refer to the latest
        // message.
        closeView.setOnClickListener {
            onCloseClicked(layout, it)
        }

        if (snackBarMsg.action != null) {
            actionView.visibility = View.VISIBLE
            actionView.text = snackBarMsg.action!!.actionString
            actionView.setOnClickListener {
                onActionClicked(layout, snackBarMsg, it)
            }
        } else {
            actionView.visibility = View.GONE
        }

        // An explicit background colour resource takes priority; otherwise Information messages
        // use grey_storm and all other kinds use black_graphite.
        val bgColor = snackBarMsg.backgroundColor
            ?: if (snackBarMsg.msgType == SnackBarMsgType.Information) {
                R.color.grey_storm
            } else {
                R.color.black_graphite
            }

        content.setBackgroundColor(context.getContextColor(bgColor))
        titleView.setTextColor(context.getContextColor(R.color.white))
        bodyView.setTextColor(context.getContextColor(R.color.grey_white))
        val iconView = findViewById<ImageView>(ViewIds.snackBarIcon)
        iconView.setColorFilter(context.getContextColor(R.color.white),
            PorterDuff.Mode.SRC_IN)

        // The bar only animates in from fully hidden. If it is already showing or moving, the new
        // text and colours are applied in place, with no new swipe listener or auto-hide.
        if (layout.progress == 0f) {
            handler.removeCallbacksAndMessages(null)
            layout.runOnMotionEnd {
                if (snackBarMsg.swipeable) {
                    content.setOnTouchListener(SnackBarTouchListener())
                } else {
                    content.setOnTouchListener(null)
                }

                if (snackBarMsg.autoHide) {
                    // Cleared again so that at most one hide is ever pending.
                    handler.removeCallbacksAndMessages(null)
                    scheduleAutoHide()
                }
            }
            layout.transitionToEnd()
        }
    }

    fun hide() {
        val layout = findViewById<MotionLayout>(ViewIds.snackBarML)
        // Only a fully shown bar is hidden; a bar still moving is left alone.
        if (layout.progress == 1f) {
            layout.transitionToStart()
        }
    }
}
