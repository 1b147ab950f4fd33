/*
 * Static slot for the selected tab name, shared by all callers; null until first set.
 */
package com.telmeno.explore.ui.you;

public final class YouStateHolder {
    private static String selectedTab;

    public static final String getSelectedTab() {
        return YouStateHolder.selectedTab;
    }

    public static final void setSelectedTab(String s) {
        YouStateHolder.selectedTab = s;
    }
}
