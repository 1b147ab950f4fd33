/*
 * Callback for a changed integer value and for an indexed on/off toggle.
 */
package com.telmeno.explore.ui.car;

public interface ValueChangeListener {

    void onValueChanged(int value);
    void onToggled(int index, boolean toggled);

}
