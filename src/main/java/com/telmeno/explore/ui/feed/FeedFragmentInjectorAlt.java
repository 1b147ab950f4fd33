/*
 * Component contract that FeedFragmentBase casts to when it injects a FeedFragment.
 */
package com.telmeno.explore.ui.feed;

public interface FeedFragmentInjectorAlt {
    void inject(FeedFragment feedFragment);
}
