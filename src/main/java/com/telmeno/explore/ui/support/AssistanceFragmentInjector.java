/*
 * Component contract that injects a TelmenoAssistanceFragment, called by HiltSupportFragment on
 * attach.
 */
package com.telmeno.explore.ui.support;

public interface AssistanceFragmentInjector {
    void injectAssistanceFragment(TelmenoAssistanceFragment fragment);
}
