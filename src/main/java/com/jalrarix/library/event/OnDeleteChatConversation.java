/*
 * Event wrapping one nimlib RecentContact, stored exactly as passed to the constructor.
 */
package com.jalrarix.library.event;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class OnDeleteChatConversation {
    public RecentContact recentContact;

    public OnDeleteChatConversation(RecentContact recentContact) {
        this.recentContact=recentContact;
    }
}
