/*
 * Hook that the generated component implements to inject a MainActivity.
 */
package com.telmeno.explore.ui;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
