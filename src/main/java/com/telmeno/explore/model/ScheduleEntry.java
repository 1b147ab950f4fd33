/*
 * Contract for a comparable battery schedule entry that wraps a BatteryDranoVo2 entity, carries
 * start and end times and an enabled flag, and formats its times with a supplied formatter.
 */
package com.telmeno.explore.model;

import com.telmeno.explore.utils.DateAndTimeFormatter;

import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2;

import java.time.LocalDateTime;

public interface ScheduleEntry extends Comparable<ScheduleEntry> {

    ScheduleEntryFactory FACTORY = ScheduleEntryFactory.INSTANCE;

    BatteryDranoVo2 getEntity();

    void setStartTime(LocalDateTime startTime);

    void setEndTime(LocalDateTime endTime);

    void setEnabled(boolean enabled);

    boolean isValid();

    LocalDateTime getStartTime();

    LocalDateTime getEndTime();

    String formatTime(DateAndTimeFormatter timeFormatter);

    final class ScheduleEntryFactory {
        static final ScheduleEntryFactory INSTANCE;

        private ScheduleEntryFactory() {
        }

        public final ScheduleEntry create() {
            // Returns a fresh BatteryTimer built from null, null and false on each call, so
            // created entries share no state.
            return new BatteryTimer(null, null, false);
        }

        static {
            INSTANCE = new ScheduleEntryFactory();
        }
    }
}
