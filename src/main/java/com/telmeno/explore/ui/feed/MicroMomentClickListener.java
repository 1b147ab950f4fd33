/*
 * Callback for a click on a gallery item. It gives the clicked view, its MicroMoment and its
 * position.
 */
package com.telmeno.explore.ui.feed;

import android.view.View;

import com.telmeno.explore.model.MicroMoment;

public interface MicroMomentClickListener {
    void onGalleryItemClick(View itemView, MicroMoment item, int position);
}
