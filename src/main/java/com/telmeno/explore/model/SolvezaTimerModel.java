/*
 * Contract for a comparable climate timer with a time of day, a list of weekdays, and repeat and
 * enabled flags, wrapping a SolvezaTimerListMessage.SolvezaTimer. Setters change a timer, while
 * the with methods return a SolvezaTimerModel carrying the changed value; FACTORY builds defaults.
 */
package com.telmeno.explore.model;

import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.util.List;

public interface SolvezaTimerModel extends Comparable<SolvezaTimerModel> {

    LocalTime getTimestamp();

    void setRepeating(boolean repeating);

    void setEnabled(boolean enabled);

    boolean isActive();

    boolean isDefault();

    boolean isScheduledToday();

    boolean containsDay(DayOfWeek day);

    SolvezaTimerModel withTime(LocalTime time);

    SolvezaTimerModel withEnabled(boolean enabled);

    SolvezaTimerModel withDayEnabled(DayOfWeek day);

    SolvezaTimerModel withDayDisabled(DayOfWeek day);

    List<DayOfWeek> getDays();

    boolean isRepeating();

    SolvezaTimerListMessage.SolvezaTimer getTimer();

    TimerFactory FACTORY = TimerFactory.INSTANCE;

    final class TimerFactory {
        static final TimerFactory INSTANCE;

        private TimerFactory() {
        }

        /**
         * The default passes true, null, false, false and Collections.emptyList() as the days;
         * that list is immutable.
         */
        public final SolvezaTimerModel create() {
            // Each call builds a new TelmenoClimateTimer, so changes to one default never reach another.
            return new TelmenoClimateTimer(true, null, false, false, java.util.Collections.emptyList());
        }

        static {
            INSTANCE = new TimerFactory();
        }
    }
}
