/*
 * Returns the fully qualified ChatViewModel class name as a fixed string.
 */
package com.telmeno.explore.ui.chat;

public final class ChatViewModelNames {
    public static String getChatViewModelName() {
        return "com.telmeno.explore.ui.chat.ChatViewModel";
    }
}
