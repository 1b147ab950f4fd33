/*
 * Animator listener that captures two values, two views and a label at construction and, on every
 * animation frame, passes them together with the running animator to
 * PakCarGuideFragment.updateParallaxOffsets.
 */
package com.telmeno.explore.ui.car;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

public final class GuideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int fromValue;
    public final View fromView;
    public final int toValue;
    public final View toView;
    public final TextView label;

    public GuideAnimationUpdateListener(final int fromValue, final View fromView, final int toValue, final View toView, final TextView label) {
        this.fromValue = fromValue;
        this.fromView = fromView;
        this.toValue = toValue;
        this.toView = toView;
        this.label = label;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Keeps no state between frames; all per-frame work happens in the static helper, which
        // reads progress from the animator.
        PakCarGuideFragment.updateParallaxOffsets(fromValue, fromView, toValue, toView, label, animation);
    }
}
