/*
 * Hosts a two-page ViewPager with a TabLayout and a header whose back button finishes the
 * activity. start() packs the starting tab and the caller's name into the Intent, and initData
 * opens that tab. It implements the interaction interface the fragments call back through: tab
 * switches, the chat tab's connecting label, the notification banner sync, and the chat client
 * status forwarded to the notifications page. The fragment fields are filled as the pager
 * instantiates pages and are null until then, so every forward checks them.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityNimchatlistUsermsgMergeBinding;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.chatlist.NIMChatListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.NIMChatListAndUserMsgMergeFragmentInteractLisener;

/**
 * The message centre: one tab with the chat list (NIMChatListFragment) and one with the
 * notifications (UserMsgFragment). The chat list reports its connection state here, and this
 * screen shows it on the chat tab and hands it to the notifications page.
 */
public class NIMChatListAndUserMsgMergeActivity extends MyBaseCommonActivity implements NIMChatListAndUserMsgMergeFragmentInteractLisener {

    /**
     * Page positions double as tab values: 0 is the chat list and 1 the notifications, matching
     * the adapter's getItem and getPageTitle.
     */
    public static final String INTENT_TAB = "tab";
    public static final String INTENT_FROM = "from";
    public static final int TAB_CHAT_LIST = 0;
    public static final int TAB_USER_MSG = 1;

    private ActivityNimchatlistUsermsgMergeBinding binding;
    private NIMChatListFragment chatListFragment;
    private UserMsgFragment userMsgFragment;

    /** Opens the message centre on the chat list; from names the page that opened it. */
    public static void startNimChatListTabActivity(Context context, String from) {
        start(context, TAB_CHAT_LIST, from);
    }

    /** Opens the message centre on the notifications. */
    public static void startUserMsgTabActivity(Context context, String from) {
        start(context, TAB_USER_MSG, from);
    }

    private static void start(Context context, int tab, String from) {
        Intent intent = new Intent(context, NIMChatListAndUserMsgMergeActivity.class);
        intent.putExtra(INTENT_TAB, tab);
        intent.putExtra(INTENT_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // binding is created here and used by initView and every callback, so those need this step
        // to have run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nimchatlist_usermsg_merge);
    }

    @Override
    protected void initView() {
        binding.headView.setTvTitleText(R.string.libuinz_msg_center);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so
        // UserMsgFragment's onResume reload runs each time its tab becomes current.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == TAB_CHAT_LIST ? NIMChatListFragment.newInstance() : UserMsgFragment.newInstance();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                // FragmentPagerAdapter returns a fragment the manager already holds for this page,
                // such as one restored after the activity is recreated, and only otherwise calls
                // getItem. Catching the result here keeps the fields pointing at the fragments
                // actually on screen.
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof NIMChatListFragment) {
                    chatListFragment = (NIMChatListFragment) fragment;
                } else if (fragment instanceof UserMsgFragment) {
                    userMsgFragment = (UserMsgFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == TAB_CHAT_LIST ? R.string.libuinz_tab_chat : R.string.libuinz_tab_notice);
            }
        });
        binding.mTablayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void initData() {
        // Without the extra the chat list is shown.
        dispathTab(getIntent().getIntExtra(INTENT_TAB, TAB_CHAT_LIST));
    }

    @Override
    public void dispathTab(int index) {
        // Any other index, such as a wrong extra, leaves the pager where it is.
        if (index == TAB_CHAT_LIST || index == TAB_USER_MSG) {
            binding.viewPager.setCurrentItem(index);
        }
    }

    /** Marks the chat tab while the chat service is connecting. */
    @Override
    public void updateNimChatListTabPb(int visibility) {
        TabLayout.Tab tab = binding.mTablayout.getTabAt(TAB_CHAT_LIST);
        if (tab != null) {
            tab.setText(visibility == View.VISIBLE ? getString(R.string.libuinz_tab_chat_connecting) : getString(R.string.libuinz_tab_chat));
        }
    }

    /** The notification-permission banner closed on one page is closed on the other too. */
    @Override
    public void syncNotifyView(int visibility) {
        // A fragment whose view is not yet created or already destroyed is skipped.
        if (chatListFragment != null && chatListFragment.getView() != null) {
            chatListFragment.syncNotifyView(visibility);
        }
        if (userMsgFragment != null && userMsgFragment.getView() != null) {
            userMsgFragment.syncNotifyView(visibility);
        }
    }

    @Override
    public void syncUserMsgClientStatus(String info, boolean showIcon, boolean showProgress, boolean showLayout) {
        // Status reported before the notifications page exists is dropped; UserMsgFragment also
        // ignores it until its binding exists.
        if (userMsgFragment != null) {
            userMsgFragment.syncClientStatus(info, showIcon, showProgress, showLayout);
        }
    }
}
