package com.telmeno.explore.ui.locales;

import fragment.LocaleFragment;

/**
 * Listener interface for locale interactions.
 */
public interface LocaleListener {
    /**
     * Receives the chosen LocaleFragment object itself, not a locale code.
     */
    void onLocaleSelected(LocaleFragment locale);
}
