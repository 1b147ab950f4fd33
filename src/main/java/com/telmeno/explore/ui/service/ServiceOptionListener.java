/*
 * Callback reporting the chosen Workshop and its position.
 */
package com.telmeno.explore.ui.service;

import com.telmeno.explore.model.Workshop;

public interface ServiceOptionListener {
    void onWorkshopSelected(Workshop workshop, int position);
}
