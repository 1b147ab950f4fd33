package com.telmeno.explore.ui.chat;

import dagger.internal.Preconditions;

public final class ChatViewModelKeys {
    /**
     * Computed on every call by passing the hard-coded ChatViewModel name to Preconditions.checkNotNullFromProvides.
     */
    public static String getChatViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ChatViewModelNames.getChatViewModelName());
    }
}
