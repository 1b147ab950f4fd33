/*
 * Component contract that FeedItemFragmentBase casts to when it injects a
 * MicroMomentGalleryFragment.
 */
package com.telmeno.explore.ui.feed;

public interface FeedFragmentInjector {
    void inject(MicroMomentGalleryFragment microMomentGalleryFragment);
}
