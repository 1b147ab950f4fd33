/*
 * Lets the user type a time into four single-digit fields, with an AM/PM radio group shown only in
 * 12-hour mode, and reports each complete valid time through onTimeSet. Each field's
 * InputValidatingWatcher keeps only the newly typed digit, checks it with the other digit of its
 * pair through LocaleDateUtil, and then keeps it or restores the old text. Accepted input goes to
 * processInput, which tightens spacing around a typed 1, advances focus and rebuilds the time from
 * all four fields. setIs12HourView must come before setTime and setHintTime, because both split
 * digits by the current mode.
 */
package com.telmeno.explore.ui.views

import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.dpToPx
import com.telmeno.explore.ui.hideKeyboard
import com.telmeno.explore.ui.showKeyboard
import com.telmeno.explore.ui.utils.LocaleDateUtil

import androidx.core.content.ContextCompat

import diagnostics.Logger2

import java.time.LocalTime

class TimePicker @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
  : ConstraintLayout(context, attributeSet, defStyleAttr) {

  private val dateUtil = LocaleDateUtil()
  private val textWatchers = mutableListOf<InputValidatingWatcher>()
  private var is12HourView = false
  /**
   * Cleared by resetEmptyFields so that filling fields from their hints does not move focus.
   */
  private var autoAdvance = true
  private var hourFormat = LocaleDateUtil.HourFormat.AM
  private var focusedView: View? = null
  private var blinkAnimation: Animation? = null
  /**
   * Used only for the delayed reset, and every focus change clears all of its pending work.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Invoked only from processInput and only with a non-null time. setTime writes the fields with
   * the watchers muted, so it never triggers this.
   */
  var onTimeSet: ((time: LocalTime?) -> Unit)? = null

  /**
   * Inflating must come first, since every later step looks up views by id in view_time_picker.
   * updateHourFormatViews then hides the radio group, because the picker starts in 24-hour mode.
   */
  init {
    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.view_time_picker, this)
    setupEditTexts()
    layoutTransition = LayoutTransition()
    updateHourFormatViews()
  }

  /**
   * Any checked id other than the AM or PM button throws. processInput(null) skips margin and
   * focus changes and only reports the time again with the new hourFormat.
   */
  private fun onHourFormatChecked(group: RadioGroup, id: Int) {
    hourFormat = when (id) {
      ViewIds.amRadioButton -> LocaleDateUtil.HourFormat.AM
      ViewIds.pmRadioButton -> LocaleDateUtil.HourFormat.PM
      else -> throw RuntimeException("Could not get hour format for id $id")
    }
    processInput(null)
  }

  private fun processInput(changedView: EditText?) {
    if (changedView != null) {
      updateConstraints(changedView)
      if (autoAdvance) {
        moveFocusToNext(changedView)
      }
    }

    // enteredTime stays null until all four fields form a valid time. If a time exists but
    // onTimeSet is unset, the safe call makes let yield null, so the warning is logged in that
    // case too.
    val time = enteredTime
    time?.let {
      Logger2.info("Checking input, entered time: $it")
      onTimeSet?.invoke(it)
    } ?: Logger2.warn("Got valid time but no entered time")
  }

  /**
   * Stands in for the hidden cursor by fading the field between full and 30% opacity over 600 ms,
   * reversing without end.
   */
  private fun createBlinkAnimation() = AlphaAnimation(1f, 0.3f).apply {
    duration = 600 // ms
    interpolator = LinearInterpolator()
    repeatCount = Animation.INFINITE
    repeatMode = Animation.REVERSE
  }

  fun requestHourFocus() {
    findViewById<EditText>(ViewIds.hour1).requestFocus()
    findViewById<EditText>(ViewIds.hour1).showKeyboard()
  }

  /**
   * Tightens the gap after a field holding the digit 1 by setting the start margin of the view
   * that follows it. Cloning the container's constraints first means applyTo changes only these
   * margins. Example in 24-hour mode: hour1 = 1 gives hour_2 a -6 dp margin and any other digit
   * gives -1 dp; 12-hour mode gives 1 dp for a 1. minute2 changes nothing.
   */
  private fun updateConstraints(changedView: EditText?) {
    changedView ?: return
    val is1 = changedView.text.toString() == "1"
    var marginDp = 0
    val cs = ConstraintSet()
    cs.clone(findViewById<ConstraintLayout>(ViewIds.container))

    val idToMargin: Pair<Int, Int>? = when {
      changedView == findViewById<View>(ViewIds.hour1) -> {
        marginDp = if (is12HourView) 1 else -6
        marginDp = if (is1) marginDp.dpToPx() else (-1).dpToPx()
        R.id.hour_2 to marginDp
      }
      changedView == findViewById<View>(ViewIds.hour2) -> {
        marginDp = if (is12HourView) 1 else -1
        marginDp = if (is1) {
          val n = if (is12HourView) -5 else -7
          n.dpToPx()
        } else {
          marginDp.dpToPx()
        }
        R.id.dot_separator to marginDp
      }
      changedView == findViewById<View>(ViewIds.minute1) -> {
        // Adjust spacing when the digit is a 1
        marginDp = if (is1) (-6).dpToPx() else (-1).dpToPx()
        val minute1MarginDp = if (is1) (-1).dpToPx() else 2.dpToPx()
        cs.setMargin(findViewById<EditText>(ViewIds.minute1).id, ConstraintSet.START, minute1MarginDp)
        R.id.minute_2 to marginDp
      }
      else -> null
    }

    if (idToMargin != null) {
      cs.setMargin(
          idToMargin.first,
          ConstraintSet.START,
          idToMargin.second)
      cs.applyTo(findViewById<ConstraintLayout>(ViewIds.container))
    }
  }

  /**
   * The passed digit fills its own place, and the other hour field supplies the other digit, or 0
   * if it is empty or not numeric. Typing 2 into hour1 checks 25 when hour2 holds 5, or 20 when
   * hour2 is empty. The hour is valid only if dateUtil returns a time for it at minute 0.
   * isMinuteValid does the same for minutes at hour 0.
   */
  private fun isHourValid(hour1: Int? = null, hour2: Int? = null): Boolean {
    val digit1 = hour1 ?: findViewById<EditText>(ViewIds.hour1).text.toString().toIntOrNull() ?: 0
    val digit2 = hour2 ?: findViewById<EditText>(ViewIds.hour2).text.toString().toIntOrNull() ?: 0
    val hour = "$digit1$digit2".toIntOrNull() ?: return false
    return if (is12HourView) {
      dateUtil.createLocalTimeFrom12Hour(hour, 0, hourFormat) != null
    } else {
      dateUtil.createLocalTime(hour, 0) != null
    }
  }

  private fun isMinuteValid(minute1: Int? = null, minute2: Int? = null): Boolean {
    val digit1 = minute1 ?: findViewById<EditText>(ViewIds.minute1).text.toString().toIntOrNull() ?: 0
    val digit2 = minute2 ?: findViewById<EditText>(ViewIds.minute2).text.toString().toIntOrNull() ?: 0
    val minute = "$digit1$digit2".toIntOrNull() ?: return false
    return if (is12HourView) {
      dateUtil.createLocalTimeFrom12Hour(0, minute, hourFormat) != null
    } else {
      dateUtil.createLocalTime(0, minute) != null
    }
  }

  /**
   * Clearing the handler first keeps at most one reset queued. The focus listener clears it as
   * well, so a field that gains focus within 200 ms cancels the reset; the reset therefore runs
   * only when focus leaves all four fields.
   */
  private fun scheduleReset(view: View) {
    handler.removeCallbacksAndMessages(null)
    // Fill empty fields with their hints shortly after focus leaves
    handler.postDelayed({
      resetEmptyFields()
      view.hideKeyboard()
    }, 200)
  }

  /**
   * Only the radio group is updated here, and digits already shown keep the split they were set
   * with.
   */
  fun setIs12HourView(is12Hour: Boolean) {
    is12HourView = is12Hour
    // Update hour format views, so AM PM doesn't show in 24 hour mode
    updateHourFormatViews()
  }

  /**
   * With the watchers muted there is no validation, focus movement or onTimeSet, so the margins
   * are applied below for each field directly. hourFormat is taken from the time itself.
   */
  fun setTime(time: LocalTime?) {
    time ?: return
    setIsBinding(true)
    val splitTime = dateUtil.splitTime(time, is12HourView)
    findViewById<EditText>(ViewIds.hour1).setText(splitTime.hour1)
    findViewById<EditText>(ViewIds.hour2).setText(splitTime.hour2)
    findViewById<EditText>(ViewIds.minute1).setText(splitTime.minute1)
    findViewById<EditText>(ViewIds.minute2).setText(splitTime.minute2)
    hourFormat = dateUtil.getHourFormat(time)
    updateHourFormatViews()
    listOf(
        findViewById<EditText>(ViewIds.hour1),
        findViewById<EditText>(ViewIds.hour2),
        findViewById<EditText>(ViewIds.minute1),
        findViewById<EditText>(ViewIds.minute2)
    ).forEach {
      updateConstraints(it)
    }
    setIsBinding(false)
  }

  /**
   * Sets the hint to show a time if nothing has been set.
   */
  fun setHintTime(time: LocalTime) {
    setIsBinding(true)
    val splitTime = dateUtil.splitTime(time, is12HourView)
    findViewById<EditText>(ViewIds.hour1).hint = splitTime.hour1
    findViewById<EditText>(ViewIds.hour2).hint = splitTime.hour2
    findViewById<EditText>(ViewIds.minute1).hint = splitTime.minute1
    findViewById<EditText>(ViewIds.minute2).hint = splitTime.minute2
    setIsBinding(false)
  }

  /**
   * Null while any field is empty or non-numeric. The digits are joined as text, so hour fields 0
   * and 7 give 7, and dateUtil then builds the time, using hourFormat in 12-hour mode.
   */
  private val enteredTime: LocalTime?
    get() {
      val hourStr1 = findViewById<EditText>(ViewIds.hour1).parseIntOrNull() ?: return null
      val hourStr2 = findViewById<EditText>(ViewIds.hour2).parseIntOrNull() ?: return null
      val minuteStr1 = findViewById<EditText>(ViewIds.minute1).parseIntOrNull() ?: return null
      val minuteStr2 = findViewById<EditText>(ViewIds.minute2).parseIntOrNull() ?: return null
      val hour = "$hourStr1$hourStr2".toIntOrNull() ?: return null
      val minute = "$minuteStr1$minuteStr2".toIntOrNull() ?: return null
      return if (is12HourView) {
        dateUtil.createLocalTimeFrom12Hour(hour, minute, hourFormat)
      } else {
        dateUtil.createLocalTime(hour, minute)
      }
    }

  private fun EditText.parseIntOrNull() = text.toString().toIntOrNull()

  private fun moveFocusToNext(view: EditText) {
    val next = when {
      view == findViewById<View>(ViewIds.hour1) -> ViewIds.hour2
      view == findViewById<View>(ViewIds.hour2) -> ViewIds.minute1
      view == findViewById<View>(ViewIds.minute1) -> ViewIds.minute2
      else -> null
    }
    next?.let {
      findViewById<EditText>(it).requestFocus()
    }
    if (next == null) {
      Logger2.debug("Done focusing")
    }
  }

  private fun setIsBinding(isBinding: Boolean) {
    // Disable listeners while binding
    textWatchers.forEach { it.suppressCallbacks = isBinding }
  }

  /**
   * Copies each blank field's hint into it. The watchers stay active, so these digits are
   * validated and may fire onTimeSet through processInput; only focus movement is held back.
   */
  private fun resetEmptyFields() {
    // Have to disable auto advance or else it focuses the next view
    autoAdvance = false

    findViewById<EditText>(ViewIds.hour1).run {
      if (text.isNullOrBlank()) {
        setText(hint)
      }
    }
    findViewById<EditText>(ViewIds.hour2).run {
      if (text.isNullOrBlank()) {
        setText(hint)
      }
    }
    findViewById<EditText>(ViewIds.minute1).run {
      if (text.isNullOrBlank()) {
        setText(hint)
      }
    }
    findViewById<EditText>(ViewIds.minute2).run {
      if (text.isNullOrBlank()) {
        setText(hint)
      }
    }

    autoAdvance = true
  }

  private fun setupEditTexts() {
    listOf(
        findViewById<EditText>(ViewIds.hour1),
        findViewById<EditText>(ViewIds.hour2),
        findViewById<EditText>(ViewIds.minute1),
        findViewById<EditText>(ViewIds.minute2)
    ).forEach {
      it.isCursorVisible = false
      it.isLongClickable = false
      it.imeOptions = EditorInfo.IME_ACTION_DONE
      it.setHintTextColor(ContextCompat.getColor(context, R.color.black_graphite))
      // Clearing focus on Done triggers the focus listener, which queues the delayed reset.
      it.setOnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          v.clearFocus()
          return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
      }
      // Every focus change stops the old blink and clears pending resets. Gaining focus starts a
      // blink on this field, and losing focus queues the reset.
      it.setOnFocusChangeListener { view, hasFocus ->
        blinkAnimation?.cancel()
        focusedView?.alpha = 1f
        handler.removeCallbacksAndMessages(null)
        if (hasFocus) {
          // Cancel any others
          blinkAnimation?.cancel()
          focusedView?.alpha = 1f
          blinkAnimation = createBlinkAnimation()
          focusedView = view
          view.startAnimation(blinkAnimation)
        } else {
          scheduleReset(view)
        }
      }
      val textWatcher = InputValidatingWatcher(
          it,
          onTextChanged = { _ ->
            processInput(it)
          },
          isTextValid = { changedView, parsedText ->
            when {
              changedView == findViewById<EditText>(ViewIds.hour1) -> {
                isHourValid(hour1 = parsedText, hour2 = null)
              }
              changedView == findViewById<EditText>(ViewIds.hour2) -> {
                isHourValid(hour1 = null, hour2 = parsedText)
              }
              changedView == findViewById<EditText>(ViewIds.minute1) -> {
                isMinuteValid(minute1 = parsedText, minute2 = null)
              }
              changedView == findViewById<EditText>(ViewIds.minute2) -> {
                isMinuteValid(minute1 = null, minute2 = parsedText)
              }
              else -> {
                throw RuntimeException("Unknown EditText")
              }
            }
          }
      )
      it.addTextChangedListener(textWatcher)
      textWatchers.add(textWatcher)
    }
  }

  /**
   * If we're in 12 hour view, does some extra configuring for the radio group
   */
  private fun updateHourFormatViews() {
    // The listeners are detached first so that checking a button here does not call
    // onHourFormatChecked. The listener is reattached only in 12-hour mode, so the hidden group
    // has none in 24-hour mode.
    findViewById<RadioGroup>(ViewIds.hourFormatGroup).run {
      setOnClickListener(null)
      setOnCheckedChangeListener(null)
      isEnabled = is12HourView
      visibility = if (is12HourView) View.VISIBLE else View.GONE

      if (is12HourView) {
        when (hourFormat) {
          LocaleDateUtil.HourFormat.PM -> this@TimePicker.findViewById<RadioButton>(ViewIds.pmRadioButton).isChecked = true
          LocaleDateUtil.HourFormat.AM -> this@TimePicker.findViewById<RadioButton>(ViewIds.amRadioButton).isChecked = true
          else -> Unit
        }
        setOnCheckedChangeListener { group, checkedId ->
          onHourFormatChecked(group, checkedId)
        }
      }
    }
  }

  /**
   * Accepts an edit only if its newly typed characters pass isTextValid. beforeTextChanged saves
   * the old text, onTextChanged saves just the inserted part, and afterTextChanged either replaces
   * the field with that part or restores the old text. Example: the field holds 3 and the user
   * types 5 after it, so s is 35 with start 1 and count 1; currentText is 5, and the field becomes
   * 5 if valid, or 3 again if not.
   */
  class InputValidatingWatcher(
      val editText: EditText,
      private val onTextChanged: (Unit) -> Unit,
      val isTextValid: (view: EditText, newValue: Int) -> Boolean
  ) : TextWatcher {

    /**
     * setText fires all three callbacks again, and the flag makes them return early so the
     * replacement is not checked a second time.
     */
    private fun setTextSilently(newText: CharSequence?) {
      suppressCallbacks = true
      editText.setText(newText) // Will call afterTextChanged
      suppressCallbacks = false
    }

    var suppressCallbacks = false
    private var previousText: String? = null
    private var currentText: String? = null

    // Called before, after, & on within settext
    override fun afterTextChanged(s: Editable?) {
      if (suppressCallbacks) return

      val parsedText = currentText?.toIntOrNull()?.let {
        isTextValid.invoke(editText, it)
      } ?: false

      if (parsedText) {
        // By default it will call this again, but suppressCallbacks is true
        setTextSilently(currentText)
        onTextChanged.invoke(Unit)
      } else {
        setTextSilently(previousText)
      }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      if (suppressCallbacks) return
      previousText = s?.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (suppressCallbacks) return

      if (!s.isNullOrEmpty()) {
        // Grab the changed value
        currentText = s.subSequence(start, start + count).toString()
        Logger2.debug("After: $currentText")
      } else {
        Logger2.debug("Was null or empty in textChanged")
      }
    }
  }
}
