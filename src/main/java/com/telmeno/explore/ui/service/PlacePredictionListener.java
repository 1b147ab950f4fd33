/*
 * Callback reporting a chosen Places autocomplete prediction together with its position.
 */
package com.telmeno.explore.ui.service;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public interface PlacePredictionListener {
    void onPredictionSelected(AutocompletePrediction pred, int position);
}
