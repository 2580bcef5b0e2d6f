package com.jalrarix.library.ui.im;

/**
 * What the chat screen sends on opening: nothing (UNSPECIFIED, TIP), a house card once, a virtual
 * house card once, a text once, the user info after the first send, or a card and a text.
 */
public enum NimConversationConversationtype {
    UNSPECIFIED, TIP, SendOneTimeCard, SendOneTimeVirtualCard, SendOneTimeText, SendUserInfoAfterSend, SendOneTimeCardAndText
}
