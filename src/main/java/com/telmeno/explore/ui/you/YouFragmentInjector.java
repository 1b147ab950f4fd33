/*
 * Component contract that injects a YouFragment; HiltYouFragment casts to it.
 */
package com.telmeno.explore.ui.you;

public interface YouFragmentInjector {
    void injectYouFragment(YouFragment fragment);
}
