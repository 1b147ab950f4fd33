/*
 * Component contract that SpacesFragmentBase casts to when it injects a SpacesCheckinFragment.
 */
package com.telmeno.explore.ui.spaces;

public interface SpacesCheckinInjector {
    void injectCheckinFragment(SpacesCheckinFragment spacesCheckinFragment);
}
