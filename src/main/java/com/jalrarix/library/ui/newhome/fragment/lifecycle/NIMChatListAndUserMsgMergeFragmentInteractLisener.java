/*
 * Four-method callback contract for dispatching a tab, updating a chat-list tab, syncing a tab's
 * notify view and syncing user-message client status.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

public interface NIMChatListAndUserMsgMergeFragmentInteractLisener {

    void dispathTab(int index);

    void updateNimChatListTabPb(int nextAge);

    void syncNotifyView(int tabId);

    void syncUserMsgClientStatus(String info, boolean enableE, boolean visible, boolean showClient);

}
