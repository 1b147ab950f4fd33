/*
 * A MotionLayout that shows a bottom sheet described by a BottomSheetData value. showBottomSheet
 * first stores show and hide closures built from that data, then inflates the matching layout,
 * fills in its texts and runs the show closure. That order is required, because setup calls
 * _showAction and the lateinit closures throw if they are read before they are set. Showing runs
 * the sheet's transition to its end state and hiding runs it back to start, and either can also
 * fade this view's background. A touch listener lets the user drag the sheet and closes it on a
 * tap outside its content.
 */
package com.telmeno.explore.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.animateBackgroundColor

@SuppressLint("ClickableViewAccessibility")
class TelmenoBottomSheet constructor(context: Context, attrs: AttributeSet?) :  MotionLayout(context, attrs) {

    companion object

    /**
     * When fadeBackground is true, the show and hide closures also animate this view's background
     * color.
     */
    interface BottomSheetData {
        val fadeBackground: Boolean
    }

    data class BottomSheetInfoAndOkData(
        val header: String,
        val body: String,
        val okText: String,
        override val fadeBackground: Boolean
    ): BottomSheetData

    /**
     * Stays null until setupInfoAndOkBottomSheet inflates the sheet, so every use goes through a
     * null check.
     */
    private var bottomSheetLayout : MotionLayout? = null
    private lateinit var _showAction: () -> Unit
    private lateinit var _hideAction: () -> Unit

    private fun setupInfoAndOkBottomSheet(data: BottomSheetInfoAndOkData) {
        bottomSheetLayout = inflate(context, R.layout.view_ps_bottom_sheet_infoandok, this).findViewById(ViewIds.infoAndOkSheet)

        // The listener handles drags of the content and taps outside it.
        bottomSheetLayout?.setOnTouchListener(BottomSheetTouchListener())

        bottomSheetLayout?.findViewById<TextView>(ViewIds.infoAndOkHeader)?.text = data.header
        bottomSheetLayout?.findViewById<TextView>(ViewIds.infoAndOkBody)?.text = data.body
        bottomSheetLayout?.findViewById<TextView>(ViewIds.infoAndOkOkText)?.text = data.okText
        bottomSheetLayout?.findViewById<RelativeLayout>(ViewIds.infoAndOkButton)?.setOnClickListener { onCloseClicked(it) }

        // These make the sheet take touches while it is shown. The hide closure sets both back to
        // false.
        bottomSheetLayout?.isClickable = true
        bottomSheetLayout?.isFocusable = true

        _showAction()
    }


    /**
     * The OK button goes straight to the hide closure without any drag handling.
     */
    private fun onCloseClicked(view: View) {
        _hideAction()
    }

    fun showBottomSheet(data: BottomSheetData) {
        // Both closures capture data, so the hide step fades the background only when the show
        // step did.
        _showAction = {
            if(data.fadeBackground) {
                (this@TelmenoBottomSheet).animateBackgroundColor(
                    R.color.black_graphite_35,
                    400
                )
            }
            bottomSheetLayout?.transitionToEnd()
        }

        _hideAction = {
            bottomSheetLayout?.setOnClickListener(null)
            bottomSheetLayout?.isClickable = false
            bottomSheetLayout?.isFocusable = false

            if(data.fadeBackground) {
                (this@TelmenoBottomSheet).animateBackgroundColor(
                    R.color.transparent,
                    400
                )
            }

            bottomSheetLayout?.transitionToStart()
        }

        // Only BottomSheetInfoAndOkData inflates a layout. Any other implementation just sets the
        // closures.
        when(data) {
            is BottomSheetInfoAndOkData -> {
                setupInfoAndOkBottomSheet(data)
            }
        }
    }

    /**
     * Per-gesture state. The ACTION_DOWN values are kept until the matching MOVE and UP events
     * read them.
     */
    private inner class BottomSheetTouchListener : OnTouchListener {

        private var startRawY: Float = 0.toFloat()
        private var moved: Boolean = false
        private var startedInsideSheet: Boolean = false
        private var dragFraction: Float = 0.toFloat()

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val rect = Rect()
                    // Records whether the press landed in the content's hit rectangle. Returning
                    // false leaves the press unconsumed.
                    findViewById<ConstraintLayout>(ViewIds.infoAndOkContent).getHitRect(rect)
                    startedInsideSheet = rect.contains(event.x.toInt(), event.y.toInt())
                    startRawY = event.rawY
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    val sheet = findViewById<ConstraintLayout>(ViewIds.infoAndOkContent)
                    val height = sheet.height
                    val layout = bottomSheetLayout
                    if (layout == null) {
                        return false
                    } else if (startedInsideSheet && layout.progress > 0F && layout.progress <= 1F) {
                        // The distance is a fraction of the content height. With a height of 400
                        // and a downward drag of 100, the fraction is 0.25 and progress becomes
                        // 0.75. Dragging upward sets progress to the fraction itself, but only
                        // while progress is below 0.9.
                        dragFraction = Math.abs(event.rawY - startRawY) / height
                        if (event.rawY > startRawY) {
                            layout.progress = 1 - dragFraction
                        } else if (layout.progress < 0.9F) {
                            layout.progress = dragFraction
                        }
                        moved = true
                        return true
                    } else {
                        return false
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Releasing a press that started outside the content always hides the sheet.
                    if (!startedInsideSheet) {
                        _hideAction()
                        return true
                    } else {
                        val layout = bottomSheetLayout
                        if (layout == null) {
                            return false
                        } else {
                            if (moved) {
                                moved = false
                                // Released above 0.7, the sheet runs to its end state. Otherwise it hides. A
                                // tap inside without movement is consumed and changes nothing.
                                if (layout.progress > 0.7F) {
                                    layout.transitionToEnd()
                                } else {
                                    _hideAction()
                                }
                            }
                            return true
                        }
                    }
                }

                else -> return false
            }
        }
    }
}
