/*
 * Component contract that ChatFragmentBase casts to when it injects a ChatFragment on first
 * attach.
 */
package com.telmeno.explore.ui.chat;

public interface ChatFragmentInjector {
    void inject(ChatFragment chatFragment);
}
