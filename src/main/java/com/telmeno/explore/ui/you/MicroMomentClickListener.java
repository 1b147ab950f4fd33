/*
 * Callback that receives the tapped view and its MicroMoment item.
 */
package com.telmeno.explore.ui.you;

import android.view.View;

import com.telmeno.explore.model.MicroMoment;

public interface MicroMomentClickListener {
    void onMicroMomentClicked(View view, MicroMoment micro);
}
