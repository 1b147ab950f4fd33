/*
 * Holds timers under one timer index; the timer-state, day-flag and index enums decode integer
 * codes and fall back to a default for unmatched ones instead of failing.
 */
package com.galrebex.vocmosdk.api.entities

class SolvezaTimerListMessage(
    val index: SolvezaTimerIndex,
    val timers: List<SolvezaTimer>
) {
    /**
     * Every field has a default, so SolvezaTimer() yields a disabled timer at timeOfDay 0 in state
     * NOT_SET with all seven days NO.
     */
    class SolvezaTimer(
        val timerState: SolvezaOffOnNotSet = SolvezaOffOnNotSet.NOT_SET,
        val timeOfDay: Int = 0,
        val enabled: Boolean = false,
        val runOnDay0: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay1: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay2: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay3: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay4: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay5: SolvezaYesNoDone = SolvezaYesNoDone.NO,
        val runOnDay6: SolvezaYesNoDone = SolvezaYesNoDone.NO
    ) {
        enum class SolvezaOffOnNotSet(val rawValue: Int) {
            OFF(0),
            ON(1),
            NOT_SET(2);

            companion object {
                /**
                 * An unknown code such as 5 falls back to OFF, not to NOT_SET, so parsed timers
                 * can differ from the constructor default.
                 */
                fun fromRawValue(rawValue: Int) = values().firstOrNull { it.rawValue == rawValue }
                    ?: OFF
            }
        }

        enum class SolvezaYesNoDone(val rawValue: Int) {
            NO(0),
            YES(1),
            DONE(2);

            companion object {
                /**
                 * An unknown code such as 3 falls back to NO.
                 */
                fun fromRawValue(rawValue: Int) = values().firstOrNull { it.rawValue == rawValue }
                    ?: NO
            }
        }
    }

    enum class SolvezaTimerIndex(val rawValue: Int) {
        TIMER_UNDEFINED(0),
        TIMER_0(1),
        TIMER_1(2),
        TIMER_2(3),
        TIMER_3(4),
        TIMER_4(5),
        TIMER_5(6),
        TIMER_6(7),
        TIMER_7(8);

        companion object {
            /**
             * Raw codes sit one above the constant suffix: 1 gives TIMER_0 and 8 gives TIMER_7,
             * while 0, 9 or a negative code give TIMER_UNDEFINED.
             */
            fun fromRawValue(rawValue: Int) =
                values().firstOrNull { it.rawValue == rawValue } ?: TIMER_UNDEFINED
        }
    }

    companion object
}
