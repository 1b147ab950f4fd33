package com.telmeno.explore.ui.chat;

public final class ChatViewModelKeys implements we.a_2 {
    /**
     * Computed on every call by passing the hard-coded ChatViewModel name to ve.b_2.c.
     */
    public static String getChatViewModelKey() {
        return ve.b_2.c(ChatViewModelNames.getChatViewModelName());
    }
}
