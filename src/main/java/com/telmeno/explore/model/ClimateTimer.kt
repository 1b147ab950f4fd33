/*
 * Converts the SDK's climate timer messages into TelmenoClimateTimer models and back.
 * fromTimerList maps each raw timer through fromDallefen, flags the one at the message's index as
 * next up, then drops unset entries, while getTimer rebuilds a raw timer for sending. The
 * SolvezaTimerModel getters read differently named fields: isRepeating reads nextUp,
 * isScheduledToday reads repeating, isDefault reads active, and isActive checks whether any day is
 * set. The with methods return new instances, while the setters change this one.
 */
package com.telmeno.explore.model

import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime

/**
 * repeating holds the raw enabled flag combined with whether any day is set, and getTimer writes
 * it back as enabled; runsOn is Monday-first when built from a message.
 */
data class TelmenoClimateTimer(
    var active: Boolean = false,
    val time: LocalTime? = null,
    val repeating: Boolean = false,
    var nextUp: Boolean  = false,
    val runsOn: List<DayOfWeek> = emptyList()
) : SolvezaTimerModel {
    companion object {
        fun fromDallefen(timer: com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer): TelmenoClimateTimer {
            val state = timer.timerState
            // Only ON counts as active; OFF keeps the time but stays inactive, and any other
            // state, such as NOT_SET, leaves time null.
            val isActive = state == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.ON
            val activeTime =
                state == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.ON ||
                        state == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.OFF

            val days = listOf(
                timer.runOnDay0,
                timer.runOnDay1,
                timer.runOnDay2,
                timer.runOnDay3,
                timer.runOnDay4,
                timer.runOnDay5,
                timer.runOnDay6
            )

            // Slot index 0 becomes MONDAY through DayOfWeek.of(index + 1); for example, runOnDay0
            // YES and runOnDay2 DONE give [MONDAY, WEDNESDAY].
            val runsOn: List<DayOfWeek> = days
                .mapIndexedNotNull { day, yesNoDone ->
                    if (yesNoDone == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
                        || yesNoDone == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.DONE
                    ) {
                        DayOfWeek.of(day + 1)
                    } else {
                        null
                    }
                }

            // True only when the raw enabled flag is on and at least one day is YES or DONE, so an
            // enabled timer with every day NO gives false.
            val scheduledToday = timer.enabled
                    && days.any { day ->
                day == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
                        || day == com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.DONE
            }

            // timeOfDay is minutes after midnight, so 450 becomes 07:30.
            return TelmenoClimateTimer(
                active = isActive,
                time = if (activeTime) LocalTime.MIDNIGHT.plusMinutes(timer.timeOfDay.toLong()) else null,
                repeating = scheduledToday,
                runsOn = runsOn,
                nextUp = false
            )
        }

        /**
         * Maps the raw response model to separate timer entities. Uninitialized timers are
         * dropped. The provided index marks which timer is next up.
         */
        fun fromTimerList(timerListMessage: SolvezaTimerListMessage): List<SolvezaTimerModel> {
            // rawValue 2 marks list position 1, the second timer, and rawValue 0 gives -1, which
            // matches no position, so no timer is flagged.
            val activeTimerIndex = timerListMessage.index.rawValue - 1
            // Each model stays paired with its raw timer so the filter below can read timerState;
            // flagging runs before filtering, so the index counts unset timers too.
            val timers = timerListMessage.timers.mapIndexed { index, timer -> Pair(timer, fromDallefen(timer)) }
                .mapIndexed { index, pair ->
                    if (index == activeTimerIndex) {
                        // nextUp is a var, so the model is flagged in place and the same instance
                        // is returned.
                        pair.second.nextUp = true
                        pair
                    } else {
                        pair
                    }
                }
                // Don't include uninitialized timers
                .filter { it.first.timerState != com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.NOT_SET }
            return timers.map { it.second }
        }
    }

    override fun getTimestamp() = time

    override fun isActive() = this.runsOn.isNotEmpty()

    override fun isDefault() = active

    override fun isRepeating() = nextUp

    override fun isScheduledToday() = repeating

    override fun getDays() = runsOn

    override fun setEnabled(enabled: Boolean) {
        active = enabled
    }

    override fun setRepeating(repeating: Boolean) {
        // Writes active, the same field setEnabled writes, which getTimer then sends as ON or OFF.
        active = repeating
    }

    override fun containsDay(weekday: DayOfWeek): Boolean {
        return this.runsOn.contains(weekday)
    }

    /**
     * The reverse of fromDallefen. A null timestamp is sent as NOT_SET with timeOfDay 0. Days are
     * written only as YES or NO, so a DONE day read earlier goes back as YES.
     */
    override fun getTimer() = com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer(
            timerState =
            (if (time == null) {
                null
            } else if (this.active) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.ON
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.OFF
            }) ?: com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet.NOT_SET,
            timeOfDay = this.time?.let { Duration.between(LocalTime.MIDNIGHT, it).toMinutes().toInt() } ?: 0,
            enabled = this.repeating,
            runOnDay0 = if (this.containsDay(DayOfWeek.MONDAY)) {
                // Slots 0 to 6 are written Monday to Sunday, mirroring the index mapping in
                // fromDallefen, and enabled above comes from repeating.
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay1 = if (this.containsDay(DayOfWeek.TUESDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay2 = if (this.containsDay(DayOfWeek.WEDNESDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay3 = if (this.containsDay(DayOfWeek.THURSDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay4 = if (this.containsDay(DayOfWeek.FRIDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay5 = if (this.containsDay(DayOfWeek.SATURDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            },
            runOnDay6 = if (this.containsDay(DayOfWeek.SUNDAY)) {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.YES
            } else {
                com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone.NO
            }
        )

    /**
     * When both times exist, timers are ordered by time of day, earlier first.
     */
    override fun compareTo(other: SolvezaTimerModel): Int {
        // A timer without a time, on either side, compares as equal.
        return this.time?.compareTo(other.timestamp ?: return 0) ?: 0
    }

    override fun withEnabled(enabled: Boolean): SolvezaTimerModel {
        // The arguments are positional, so enabled lands in repeating, which getTimer sends as the
        // raw enabled flag; this instance stays unchanged.
        return TelmenoClimateTimer(active, time, enabled, nextUp, runsOn)
    }

    override fun withDayEnabled(dayOfWeek: DayOfWeek): SolvezaTimerModel {
        // The day is appended even if already present, so runsOn can then hold it twice, while
        // containsDay and getTimer still treat it as one day.
        return this.copy(runsOn = this.runsOn.toMutableList().also { it.add(dayOfWeek) })
    }

    override fun withDayDisabled(dayOfWeek: DayOfWeek): SolvezaTimerModel {
        // remove drops only the first occurrence, so a day added twice needs two calls to
        // disappear.
        return this.copy(runsOn = this.runsOn.toMutableList().also { it.remove(dayOfWeek) })
    }

    override fun withTime(time: LocalTime?): SolvezaTimerModel {
        return this.copy(time = time)
    }
}
