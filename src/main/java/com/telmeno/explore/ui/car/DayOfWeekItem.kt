/*
 * Pairs a weekday with whether its checkbox row is enabled.
 */
package com.telmeno.explore.ui.car

import java.time.DayOfWeek

data class DayOfWeekItem(val dayOfWeek: DayOfWeek, val enabled: Boolean)
