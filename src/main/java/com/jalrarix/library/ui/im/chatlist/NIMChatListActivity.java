/*
 * Hosts the chat list screen at the routed path "/library/chatlist" by placing one
 * NIMChatListFragment in m_container. It forwards each of the list's three callbacks (click,
 * delete and client status) to that fragment. preparedCreate must run first, because the
 * forwarding methods use the fragment field without a null check.
 */
package com.jalrarix.library.ui.im.chatlist;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/library/chatlist", extras = 1)
public class NIMChatListActivity extends BaseCommonActivity implements NimChatListFragment.ChatListListener {

    /**
     * Assigned only in preparedCreate, either to the restored instance or to a new one; the three
     * callbacks below dereference it directly.
     */
    NIMChatListFragment fragment;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        setContentView(R.layout.activity_chatlist);
        // A fresh fragment is added only when none was restored into m_container, so after a
        // configuration change the restored copy is reused.
        if (savedInstanceState != null) {
            fragment = (NIMChatListFragment) getSupportFragmentManager().findFragmentById(R.id.m_container);
        }
        if (fragment == null) {
            fragment = NIMChatListFragment.newInstance();
            // The add is committed asynchronously and is allowed even after state has been saved;
            // if that state is lost, the next creation finds no fragment and adds a new one here.
            getSupportFragmentManager().beginTransaction().add(R.id.m_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Each callback passes straight through to the hosted fragment, which does the real work.
     */
    @Override
    public void clickRecentContact(@NotNull RecentContact recentContact) {
        fragment.clickRecentContact(recentContact);
    }

    @Override
    public void deleteRecentContact(@NotNull RecentContact recentContact) {
        fragment.deleteRecentContact(recentContact);
    }

    @Override
    public void refreshClientStatus(@NotNull StatusCode statusCode) {
        fragment.refreshClientStatus(statusCode);
    }
}
