/*
 * Draws a 24-hour dial over a Material RangeSlider: a track circle, a clockwise progress arc
 * between two thumbs, hour ticks with labels, and the span between the thumbs as centred text. The
 * top of the dial is 00:00 and each degree is 4 minutes. Each thumb stores a
 * counter-clockwise-from-east angle in radians. Drags move the picked thumb, snap it to nearby
 * ticks with a short vibration, update the span text and report that thumb's clock time to
 * onThumbTimeChanged. setThumbTime turns a LocalTime into an angle. onSizeChanged sets the centre,
 * radius and ticks, and onDraw writes the thumb pixel positions that the next touch hit test
 * reads.
 */
package com.telmeno.explore.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.google.android.material.slider.RangeSlider
import com.telmeno.explore.R
import com.telmeno.explore.ui.dpToPx
import com.telmeno.explore.ui.spToPx
import java.time.LocalTime
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class TelmenoCircularRangeSlider(
    context: Context,
    attrs: AttributeSet?,
) : RangeSlider(context, attrs) {

    /**
     * Centre and radius are zero until onSizeChanged runs; tick geometry and thumb positions are
     * all derived from them.
     */
    private var centerX: Float = 0.0f
    private var centerY: Float = 0.0f
    private var radius: Float = 0.0f

    /**
     * Angle in radians of the last tick a drag snapped to, null until the first snap. It is kept
     * after release, so snapping again to that same tick does not vibrate.
     */
    private var snapValue: Float? = null
    /**
     * Span between the thumbs, split into whole hours and the remaining 0..59 minutes by
     * updateTimeText.
     */
    private var hours: Int = 0
    private var minutes: Int = 0
    private var selectedThumb: Thumb? = null
    /**
     * True while a thumb is held; setThumbTime is ignored during that time so outside updates
     * cannot fight a drag.
     */
    private var isDragging: Boolean = false
    private var thumbTimeListener: ((hour: Int, minutes: Int, thumbOrder: ThumbOrder) -> Unit)? = null

    var onThumbTimeChanged: ((hour: Int, minutes: Int, thumbOrder: ThumbOrder) -> Unit)?
        get() = thumbTimeListener
        set(value) { thumbTimeListener = value }
    var is12HourView = false

    /**
     * Attributes as an Angle
     */
    private var tickStep: Int = 15
    private var labelStep: Int = 30
    /**
     * A touch snaps only when it is strictly less than this many degrees from a tick; 5 means
     * within 20 minutes.
     */
    private var snapThreshold = 5

    private var trackWidth: Float = dpToPx(24)
    private var trackColor: Int = 0

    private var progressWidth: Float = dpToPx(32)
    private var progressColor: Int = 0

    private var startThumbSize: Float = dpToPx(26)
    private var endThumbSize: Float = dpToPx(26)

    private var tickColor: Int = 0
    private var tickWidth: Float = 0f
    private var tickInset: Float = 0.0f
    private var tickLength: Float = 0.0f

    private var labelColor: Int = 0
    private var labelTextSize: Float = 0.0f
    private var labelOffset: Float = 0.0f

    private var timeColor: Int = 0
    private var timeTextSize: Float = 0.0f

    private lateinit var startThumb: Thumb
    private lateinit var endThumb: Thumb
    /**
     * Filled only by buildTicks from onSizeChanged, so there are no ticks, labels or snapping
     * before the first layout.
     */
    private val ticks: MutableList<Marker> = mutableListOf()

    private var arcBounds = RectF()
    private var circleBounds = Rect()

    private val trackPaint: Paint
    private val progressPaint: Paint
    private val tickPaint: Paint
    private val labelPaint: Paint
    private val timePaint: Paint

    /**
     * Stays empty until a thumb is dragged or set, so no span text is drawn at first.
     */
    private var timeText: String = ""
    private val timeTextBounds = Rect()
    private val labelBounds = Rect()

    private val vibrator: Vibrator

    // Sizes are drawn in pixels as floats.
    private fun dpToPx(dp: Int): Float = dp.dpToPx().toFloat()
    private fun spToPx(sp: Int): Float = sp.spToPx().toFloat()


    /**
     * Paints are built before setXmlAttributes because it writes widths and colours into them. The
     * thumbs are built after it so that sizes from XML are used.
     */
    init {
        trackColor = ContextCompat.getColor(context, R.color.grey_nurse)
        progressColor = ContextCompat.getColor(context, R.color.orange_safety)
        tickColor = ContextCompat.getColor(context, R.color.black)
        labelColor = ContextCompat.getColor(context, R.color.black)
        labelTextSize = spToPx(16)
        timeColor = ContextCompat.getColor(context, R.color.black)
        timeTextSize = spToPx(30)
        tickWidth = dpToPx(1)
        tickInset = dpToPx(12)
        tickLength = dpToPx(5)
        labelOffset = dpToPx(16)

        trackPaint = Paint().apply {
            color = trackColor
            style = Paint.Style.STROKE
            strokeWidth = trackWidth
            isAntiAlias = true
        }

        progressPaint = Paint().apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = progressWidth
            isAntiAlias = true
        }

        arcBounds = RectF()
        circleBounds = Rect()

        tickPaint = Paint().apply {
            color = tickColor
            style = Paint.Style.STROKE
            strokeWidth = tickWidth
            isAntiAlias = true
        }

        labelPaint = Paint().apply {
            color = labelColor
            style = Paint.Style.FILL
            textSize = labelTextSize
            isAntiAlias = true
        }

        timePaint = Paint().apply {
            color = timeColor
            style = Paint.Style.FILL
            textSize = timeTextSize
            isAntiAlias = true
        }

        timeText = ""

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        setValues(listOf(0.2f, 0.7f))
        context.obtainStyledAttributes(attrs, R.styleable.TelmenoCircularRangeSlider).apply {
            setXmlAttributes(this)
        }

        startThumb = Thumb(
            x = 0,
            y = 0,
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_charging_timer_thumb_bolt),
            size = startThumbSize,
            angle = Math.PI.toFloat() / 2,
            order = ThumbOrder.Start
        )

        endThumb = Thumb(
            x = 0,
            y = 0,
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_charging_timer_thumb_check),
            size = endThumbSize,
            angle = 2 * Math.PI.toFloat(),
            order = ThumbOrder.End
        )
    }

    /**
     * XML Attributes Configuration
     */
    private fun setXmlAttributes(attributes: TypedArray) = attributes.run {
        // Indices are positions in R.styleable.TelmenoCircularRangeSlider. Steps and threshold
        // are dial degrees of 4 minutes each, so tickStep 15 ticks every hour and labelStep 30
        // labels every 2 hours.
        snapThreshold = getInteger(12, 5)
        tickStep = getInteger(4, tickStep)
        labelStep = getInt(7, labelStep)

        trackColor = getColor(0, trackColor)
        trackWidth =
            getDimension(1, trackWidth)
        trackPaint.apply {
            strokeWidth = trackWidth
            color = trackColor
        }

        progressWidth =
            getDimension(17, progressWidth)
        progressColor =
            getColor(16, progressColor)
        progressPaint.apply {
            strokeWidth = progressWidth
            color = progressColor
        }

        tickColor = getColor(3, tickColor)
        tickWidth =
            getDimension(11, tickWidth)
        tickPaint.apply {
            color = tickColor
            strokeWidth = tickWidth
        }

        labelColor = getColor(6, labelColor)
        labelTextSize =
            getDimension(8, labelTextSize)
        labelPaint.apply {
            color = labelColor
            textSize = labelTextSize
        }

        timeColor = getColor(14, timeColor)
        timeTextSize =
            getDimension(15, timeTextSize)
        timePaint.apply {
            color = timeColor
            textSize = timeTextSize
        }

        tickInset =
            getDimension(10, tickInset)
        tickLength =
            getDimension(5, tickLength)

        startThumbSize =
            getDimension(13, startThumbSize)
        endThumbSize =
            getDimension(2, endThumbSize)

        recycle()
    }

    /**
     * Turns a counter-clockwise-from-east angle into clockwise-from-east degrees, the convention
     * Canvas arcs use. Positive input gives 360 minus its degrees, e.g. π/2 → 270 and 2π → 0.
     * Negative input gives its degrees negated, e.g. −π/2 → 90.
     */
    private fun Float.radiansToDegreesNorth(): Float {
        val degree = Math.toDegrees(toDouble())
        return (if (this > 0) 360 - degree else -degree).toFloat()
    }

    /**
     * The clockwise span from start to end is taken in degrees and multiplied by 4 to get minutes.
     * With start π/2 (top) and end 2π (east), the difference 3π/2 gives 90°, i.e. 360 minutes,
     * shown as 6h 00 min. Equal angles give 0h 00 min.
     */
    private fun updateTimeText() {
        hours = (endThumb.angle - startThumb.angle)
            .radiansToDegreesNorth()
            .let { abs(it) }
            .let { it * 4 }
            .let { it.roundToInt() }
            .let { it / 60 }

        minutes = (endThumb.angle - startThumb.angle)
            .radiansToDegreesNorth()
            .let { abs(it) }
            .let { it * 4 }
            .let { it.roundToInt() }
            .let { it.mod(60) }

        timeText = "${hours}h ${String.format("%02d", minutes)} min"
    }

    /**
     * Touch Input Handling
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> moveSelectedThumb(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clear picked thumb
                selectedThumb = null
            }
            MotionEvent.ACTION_DOWN -> {
                val canvasX = event.x.toInt()
                val canvasY = event.y.toInt()

                // The end thumb is tested first, so it wins when both thumbs overlap.
                val isEndThumbTapped = isThumbHit(endThumb, canvasX, canvasY)
                val isStartThumbTapped = isThumbHit(startThumb, canvasX, canvasY)

                selectedThumb = when {
                    isEndThumbTapped -> endThumb
                    isStartThumbTapped -> startThumb
                    else -> null
                }
            }
        }

        isDragging = selectedThumb != null
        invalidate()

        // RangeSlider's own touch handling is never called, and every event is consumed.
        return true
    }

    /**
     * Accepts a square reaching a full size out from the thumb centre on each side, twice the
     * drawn icon's extent.
     */
    private fun isThumbHit(thumb: Thumb, x: Int, y: Int): Boolean {
        return x < thumb.x + thumb.size &&
                x > thumb.x - thumb.size &&
                y < thumb.y + thumb.size &&
                y > thumb.y - thumb.size
    }

    /**
     * Converts the touch point to an angle around the centre, with y flipped so that up is
     * positive. It uses the snapped tick angle when there is one, otherwise the raw angle.
     */
    private fun moveSelectedThumb(x: Int, y: Int) {
        val y1 = centerY - y
        val x1 = x - centerX
        // atan2 gives −π..π; adding 2π to the lower half maps it to 0..2π.
        val angle: Float = atan2(y1, x1).let { if (y1 < 0) it + Math.toRadians(360.0).toFloat() else it }

        val snap = snapToTick(angle.radiansToDegreesNorth())

        // Vibrates only when the snap target changes, not on every move event near the same tick.
        if (selectedThumb != null && snap != null && snapValue != snap) {
            snapValue = snap
            vibrator.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        selectedThumb?.angle = snap ?: angle

        // Runs even when no thumb is held; notifyTimeChanged then returns without calling the
        // listener.
        updateTimeText()
        notifyTimeChanged()
    }

    /**
     * Places a thumb from a clock time. It redraws but does not call onThumbTimeChanged.
     */
    fun setThumbTime(localTime: LocalTime, thumbOrder: ThumbOrder) {
        if (isDragging) return

        val convertedTime = localTime
            .let {
                // Maps the hour so that hour × 60 − minute, divided by 4, is the counter-clockwise
                // angle from east. Splitting at 6 keeps the hour passed to LocalTime.of within
                // 0..23: 0..6 become 6..0 and 7..23 become 23..7.
                when (it.hour) {
                    in 0..6 -> LocalTime.of(6 - localTime.hour, localTime.minute)
                    else -> LocalTime.of(30 - localTime.hour, localTime.minute)
                }
            }

        // 07:30 becomes 23:30, so (1380 − 30) / 4 gives 337.5°. 06:30 becomes 00:30, so (0 − 30) /
        // 4 gives −7.5°. 00:00 gives 90°, the top.
        val angle =
            convertedTime.hour.let { it * 60 }
                .let { it - convertedTime.minute }
                .let { it / 4f }

        (if (thumbOrder == ThumbOrder.Start) startThumb else endThumb)
            .also {
                it.angle = Math.toRadians(angle.toDouble()).toFloat()
            }

        updateTimeText()
        invalidate()
    }

    /**
     * Reads the held thumb's clock time as 4 × (90 + clockwise degrees) minutes, wrapped below 24
     * hours. East (0°) gives 360 minutes, 06:00. The top (270°) gives 1440 minutes, wrapped to
     * 00:00. 7.5° gives 390 minutes, 06:30.
     */
    private fun notifyTimeChanged() {
        val selectedThumb = this.selectedThumb ?: return
        val hours = (selectedThumb.angle)
            .radiansToDegreesNorth()
            .let { abs(it) }
            .let { 4 * (90 + it) }
            .let { it.roundToInt() }
            .let { it / 60 }
            .let { if (it >= 24) it - 24 else it }

        val minutes = (selectedThumb.angle)
            .radiansToDegreesNorth()
            .let { abs(it) }
            .let { 4 * (90 + it) }
            .let { it.roundToInt() }
            .let { it.mod(60) }

        thumbTimeListener?.invoke(hours, minutes, selectedThumb.order)
    }

    /**
     * Tick Marker Creation
     */

    private fun buildTicks() {
        ticks.clear()
        // i is in degrees clockwise from the top; only multiples of tickStep make a tick.
        for (i in 1..360) {
            if (i % tickStep != 0) continue
            // Subtracting 90 moves 0° from east to the top, in Canvas coordinates where y points
            // down.
            val angle = (Math.toRadians((i - 90.0)).toFloat())

            // Ticks start inside the progress stroke by tickInset and run tickLength further
            // inward.
            val tickStartRadius = radius - (progressWidth / 2) - tickInset
            val tickStartX = cos(angle) * tickStartRadius
            val tickStartY = tickStartRadius * sin(angle)

            val tickEndRadius = if (i == 0) {
                radius - (progressWidth / 2) - tickInset
            } else {
                radius - (progressWidth / 2) - tickInset - tickLength
            }
            val tickEndX = cos(angle) * tickEndRadius
            val tickEndY = tickEndRadius * sin(angle)

            val tickText = buildTickLabel(i, angle)

            // The stored angle reads i as counter-clockwise from east, not as the drawn position.
            // With tickStep 15 these angles still match the set of drawn tick positions, so a
            // snapped thumb lands on a drawn tick.
            ticks.add(
                Marker(
                    startX = centerX + tickStartX,
                    startY = centerY + tickStartY,
                    endX = centerX + tickEndX,
                    endY = centerY + tickEndY,
                    angleToCenterInRadians = Math.toRadians(i.toDouble()).toFloat(),
                    text = tickText
                )
            )
        }
    }

    /**
     * Returns null unless i is a multiple of labelStep. Otherwise it returns the hour text placed
     * just inside the progress ring and centred on its own bounds.
     */
    private fun buildTickLabel(i: Int, angle: Float): Text? {
        if (i % labelStep != 0) return null
        // In 24-hour mode the hour is i / 15, with 360 shown as 00. In 12-hour mode the right half
        // gives i / 15 directly. The left half gives |12 − i / 15|, e.g. 240 → 4 and 360 → 12am;
        // 180 gives 12pm.
        val textValue =
            if (!is12HourView) {
                (i.toFloat() / 360 * 24).let { if (it == 24f) 0 else abs(it).toInt() }
                    .let { String.format("%02d", it) }
            } else {
                (if (i in 181..360) (12 - i.toFloat() / 360 * 24) else i.toFloat() / 360 * 24)
                    .let { if (it == 24f) 0 else abs(it).toInt() }
                    .let { String.format("%02d", it) }
                    .let {
                        when (i) {
                            180 -> "${it}pm"
                            360 -> "${it}am"
                            else -> it
                        }
                    }
            }

        // Reuses labelBounds, so the size must be read before the next label is measured.
        labelPaint.getTextBounds(textValue, 0, textValue.length, labelBounds)

        return Text(
            textValue,
            centerX + cos(angle) * (radius - labelOffset - progressWidth) - labelBounds.width() / 2,
            centerY + sin(angle) * (radius - labelOffset - progressWidth) + labelBounds.height() / 2,
        )
    }

    /**
     * Both sides are compared as clockwise-from-east degrees; the first tick in list order within
     * the threshold wins.
     */
    private fun snapToTick(angleDegrees: Float): Float? {
        ticks.map { it.angleToCenterInRadians }
            .filterNotNull()
            .forEach { tick ->
                val delta = abs(tick.radiansToDegreesNorth() - angleDegrees)
                // The 360° tick maps to 0, so touches above 350° (just counter-clockwise of east)
                // also snap to it, to 2π.
                if (delta < snapThreshold || (tick.radiansToDegreesNorth().let { abs(it) } == 0f && angleDegrees > 350f)) {
                    return tick
                }
            }

        return null
    }

    /**
     * Rendering operations
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, radius, trackPaint)

        // top and bottom are passed swapped; sort() below puts them in order before the arc uses
        // the rectangle.
        circleBounds.set(
            (centerX - radius).toInt(),
            (centerY + radius).toInt(),
            (centerX + radius).toInt(),
            (centerY - radius).toInt()
        )

        arcBounds.let { it ->
            it.set(circleBounds)
            it.sort()
            val startDeg = startThumb.angle.radiansToDegreesNorth()
            val endDeg = endThumb.angle.radiansToDegreesNorth()
            // Sweeps clockwise from start to end. Start 270 with end 0 gives (360 + 0 − 270) % 360
            // = 90.
            canvas.drawArc(
                it, startDeg, (360 + endDeg - startDeg) % 360,
                false, progressPaint
            )
        }


        // Thumb pixel positions are written here and read by isThumbHit, so hit tests use the last
        // drawn frame.
        endThumb.apply {
            x = (centerX + radius * cos(endThumb.angle)).roundToInt()
            y = (centerY - radius * sin(endThumb.angle)).roundToInt()

            val left = x - size / 2f
            val top = y - size / 2f
            val right = x + size / 2f
            val bottom = y + size / 2f

            drawable?.setBounds(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
            drawable?.draw(canvas)
        }

        // Ticks and labels are drawn over the end thumb but under the start thumb.
        ticks.forEach { marker ->
            canvas.drawLine(marker.startX, marker.startY, marker.endX, marker.endY, tickPaint)
            marker.text?.let {
                canvas.drawText(
                    it.text,
                    it.x,
                    it.y,
                    labelPaint
                )
            }
        }

        startThumb.apply {
            x = (centerX + radius * cos(startThumb.angle)).roundToInt()
            y = (centerY - radius * sin(startThumb.angle)).roundToInt()

            val left = x - size / 2f
            val top = y - size / 2f
            val right = x + size / 2f
            val bottom = y + size / 2f

            drawable?.setBounds(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
        }

        timePaint.getTextBounds(timeText, 0, timeText.length, timeTextBounds)
        canvas.drawText(
            timeText,
            centerX - timeTextBounds.width() / 2,
            centerY + timeTextBounds.height() / 2,
            timePaint
        )

        // The start thumb is drawn last, above the time text and every other element.
        startThumb.drawable?.draw(canvas)
    }

    /**
     * size is the shorter side; both centre values work out to half of their dimension, e.g. w
     * 400, h 600 gives (200, 300).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val size = if (w > h) h else w
        val cutY = (h - size) / 2 + size
        centerY = (cutY / 2.0f) + (h - cutY) / 2.0f
        val cutX = (w - size) / 2 + size
        centerX = (cutX / 2.0f) + (w - cutX) / 2.0f

        // Subtracting half the progress width keeps the arc stroke inside the view.
        radius = (size / 2.0f) - (progressWidth / 2.0f)
        super.onSizeChanged(w, w, oldw, oldh)
        // Ticks depend on the new centre and radius, so they are rebuilt after those are set.
        // Changes to is12HourView show only after the next rebuild.
        buildTicks()
    }


}
