/*
 * Callback reporting a selected Date together with a position and an isOpen flag.
 */
package com.telmeno.explore.ui.service;

import java.util.Date;

public interface DatePickerListener {
    void onDateSelected(Date date, int position, boolean isOpen);
}
